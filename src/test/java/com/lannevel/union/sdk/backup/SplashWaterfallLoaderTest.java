/*
 * Loads splash ads for two settings.json slots and checks that the listener hears exactly one
 * outcome.
 */
package com.lannevel.union.sdk.backup;

import android.os.Looper;

import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashWaterfallLoaderTest {
    final List<String> events = new ArrayList<>();

    private void loadSplash(long slotId) throws Exception {
        TestSupport.init(null);
        // The 3000 passed last is the load's timeout.
        AdLoadDispatcher.loadSplashAd(new UnionAdSlot.Builder().setSlotId(slotId).build(), new UnionSplashAd.UnionSplashAdListener() {
            public void onError(int code, String errorMsg) { events.add("error"); }
            public void onLoad(UnionSplashAd ad) { events.add("load:" + ((UnionFullScreenVideoAd) ad).source()); }
            public void onTimeout() { events.add("timeout"); }
        }, 3000);
        // Advancing the main looper's clock by 5 s runs every task due by then, including the
        // timeout, so the event list is complete when the assertions read it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void aFailedEntryPassesToTheNextChannelWhoseSplashIsDeliveredOnce() throws Exception {
        loadSplash(300);
        // A single load and no timeout: once an ad is delivered, the later timeout reports
        // nothing.
        assertEquals(List.of("load:gdt"), events);
    }

    @Test
    public void withNothingLoadedTheListenerHearsTheTimeout() throws Exception {
        loadSplash(301);
        // When slot 301 loads nothing, the listener hears only the timeout and no error event.
        assertEquals(List.of("timeout"), events);
    }
}
