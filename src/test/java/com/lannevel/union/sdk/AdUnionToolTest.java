package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdUnionToolTest {

    @Test
    public void initHandsTheSettingsToTheReadersAndFollowsActivities() throws Exception {
        TestSupport.init(null);
        AdxManager manager = AdTool.getAdTool().getAdxManager();
        assertEquals("ks-fs-100", manager.getAdUnitId(100, "ks", "fs"));
        assertNull(manager.getAdUnitId(100, "gdt"));
        assertEquals(Arrays.asList("__sdk__gdt", "__sdk__ks", "__sdk__tt"), manager.getFullScreenBackupSdkList("gdt"));
        assertTrue(manager.getFullScreenBackupSdkList("smb").isEmpty());
        assertEquals("app-gdt", AdUnionTool.getAdTool().getAppId("gdt"));
        assertSame(RuntimeEnvironment.getApplication(), AdUnionTool.getAdTool().getContext());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), UnionActivityUtils.getInstance().getCurrentActivity());
        controller.pause().stop().destroy();
        assertNotSame(controller.get(), UnionActivityUtils.getInstance().getCurrentActivity());
    }
}
