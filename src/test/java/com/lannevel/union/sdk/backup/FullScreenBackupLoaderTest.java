package com.lannevel.union.sdk.backup;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.banner.AdRequest;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FullScreenBackupLoaderTest {
    final List<UnionFullScreenVideoAd> loads = new ArrayList<>();
    final List<Integer> errors = new ArrayList<>();

    /** Asks the named channel with an empty unit id, so that it fails. */
    private void loadFailing(long slotId, String channel) throws Exception {
        TestSupport.init(null);
        AdTypeInfo typeInfo = new AdTypeInfo();
        typeInfo.setSource(channel);
        typeInfo.setUnitId("");
        AdRequest request = AdRequest.create(false, null, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            public void onError(int code, String errorMsg) { errors.add(code); }
            public void onLoad(UnionFullScreenVideoAd ad) { loads.add(ad); }
        }, null, null);
        AdLoadDispatcher.loadFullScreenAd(new UnionAdSlot.Builder().setSlotId(slotId).build(), request, typeInfo);
        TestSupport.idleUntil(() -> !loads.isEmpty() || !errors.isEmpty());
    }

    @Test
    public void whenTheChannelFailsTheBackupListSkipsItAndDeliversTheNext() throws Exception {
        loadFailing(100, "gdt");
        assertTrue(errors.isEmpty());
        assertEquals(1, loads.size());
        assertEquals("ks", loads.get(0).source());
        assertEquals("ks-fs-100", loads.get(0).getAdInfo().unitId);
    }

    @Test
    public void whenEveryEntryFailsTheListenerHearsOneError() throws Exception {
        loadFailing(101, "tt");
        TestSupport.idleUntil(() -> true);
        assertTrue(loads.isEmpty());
        assertEquals(1, errors.size());
    }
}
