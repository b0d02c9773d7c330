/*
 * Feeds the dispatcher a channel that must fail and checks what follows. For a full-screen
 * request, the slot's backup list in settings.json takes over; a reward-only request hears the
 * channel's own error.
 */
package com.lannevel.union.sdk.backup;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdRequest;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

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
        // Only the full-screen listener is given; the other arguments of create are null.
        AdRequest request = AdRequest.create(false, null, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            public void onError(int code, String errorMsg) { errors.add(code); }
            public void onLoad(UnionFullScreenVideoAd ad) { loads.add(ad); }
        }, null, null);
        AdLoadDispatcher.loadFullScreenAd(new UnionAdSlot.Builder().setSlotId(slotId).build(), request, failing(channel));
        TestSupport.idleUntil(() -> !loads.isEmpty() || !errors.isEmpty());
    }

    /**
     * Also initialises the library, so every test starts from fresh settings before the ad type is
     * built.
     */
    private static AdTypeInfo failing(String channel) throws Exception {
        TestSupport.init(null);
        AdTypeInfo typeInfo = new AdTypeInfo();
        typeInfo.setSource(channel);
        typeInfo.setUnitId("");
        return typeInfo;
    }

    @Test
    public void whenTheChannelFailsTheBackupListSkipsItAndDeliversTheNext() throws Exception {
        loadFailing(100, "gdt");
        assertTrue(errors.isEmpty());
        assertEquals(1, loads.size());
        // After the gdt channel fails, slot 100's backup list supplies the ks entry with unit
        // ks-fs-100.
        assertEquals("ks", loads.get(0).source());
        assertEquals("ks-fs-100", loads.get(0).getAdInfo().unitId);
    }

    @Test
    public void whenEveryEntryFailsTheListenerHearsOneError() throws Exception {
        loadFailing(101, "tt");
        // One more idle pass lets any second error arrive before counting; slot 101's backup list
        // must end in a single error.
        TestSupport.idleUntil(() -> true);
        assertTrue(loads.isEmpty());
        assertEquals(1, errors.size());
    }

    @Test
    public void aRewardOnlyRequestHearsTheChannelsErrorOnItsRewardListener() throws Exception {
        // This time the reward listener, the second argument, is the only one given.
        AdRequest request = AdRequest.create(false, new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            public void onError(int code, String errorMsg) { errors.add(code); }
            public void onLoad(UnionRewardVideoAd ad) { loads.add((UnionFullScreenVideoAd) ad); }
        }, null, null, null);
        AdLoadDispatcher.loadRewardVideoAd(new UnionAdSlot.Builder().setSlotId(100).build(), request, failing("gdt"));
        TestSupport.idleUntil(() -> !loads.isEmpty() || !errors.isEmpty());
        // Exactly the channel's NO_UNIT_ID error and no load, although slot 100's backup list
        // delivered an ad for the full-screen request.
        assertEquals(List.of(StandIn.NO_UNIT_ID), errors);
        assertTrue(loads.isEmpty());
    }
}
