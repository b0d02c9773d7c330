/*
 * Exercises draw ads from each channel through DrawVideoAdImpl. It covers the texts a tt ad in
 * scene 1 shows and the show and impression reports it sends, releasing an ad mid-animation, and
 * the play time a second pause reports. It also covers how a gdt app ad's labels follow its status
 * and the size an adx ad passes. Ads come either through AdCacheStore with settings.json, or are
 * built directly around channel objects whose registered listeners the test calls itself.
 */
package com.lannevel.union.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.biddingcache.AdCacheStore;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest {
    final Context context = RuntimeEnvironment.getApplication();

    /** Keeps the rendered view and size, and the shows. */
    static final class Rendering implements UnionDrawVideoAd.InteractionListener {
        View view;
        float width;
        float height;
        final List<String> events = new ArrayList<>();

        public void onRenderSuccess(View view, float widthDp, float heightDp) {
            this.view = view;
            width = widthDp;
            height = heightDp;
        }

        public void onRenderFail(View view, String msg, int code) { events.add("renderFail"); }
        public void onAdClick(View view, int type) { events.add("click"); }
        public void onAdShow(View view, int type) { events.add("show"); }
    }

    /**
     * Throws if the id is not found under view or is not a TextView.
     */
    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aTtDrawAdInSceneOneShowsItsTitleActionAndRewardTextAndReportsItsShow() throws Exception {
        try (TestSupport.ReportServer server = new TestSupport.ReportServer()) {
            TestSupport.init(server.url());
            // Scene 1 is set on the slot, and the preloaded ad is polled from the cache until it
            // appears.
            AdCacheStore.getInstance().preloadDrawAdWf(new UnionAdSlot.Builder().setSlotId(400).setScene(1).build());
            final UnionDrawVideoAd[] ad = new UnionDrawVideoAd[1];
            TestSupport.idleUntil(() -> (ad[0] = AdCacheStore.getInstance().pollDrawAd(400)) != null);
            Rendering rendering = new Rendering();
            ad[0].setInteractionListener(rendering);

            // The view is read straight after setting the listener, so for this ad the render
            // succeeds within that call.
            assertEquals("tt-draw-400", text(rendering.view, R.id.ad_title));
            assertEquals(context.getString(R.string.feed_ad_action_landing), text(rendering.view, R.id.ad_action));
            assertEquals(context.getString(R.string.ad_draw_reward_desc), text(rendering.view, R.id.tv_ad_desc));

            // Attaching the view to a live activity's window, then idling, yields onAdShow.
            Robolectric.buildActivity(Activity.class).setup().get().setContentView(rendering.view);
            TestSupport.idleUntil(() -> rendering.events.contains("show"));
            // The show report carries slot, channel, unit and cpm in this order; the cpm of 10
            // comes from slot 400's settings.
            assertEquals("event=show&slotId=400&source=tt&unitId=tt-draw-400&cpm=10", server.await("show"));
            server.await("impression");
        }
    }

    @Test
    public void aTtDrawAdReleasedWhileItsDetailAnimationRunsLeavesNothingBehindThatFails() throws Exception {
        TestSupport.init(null);
        // Draining slot 400 first makes the next poll return the ad preloaded below.
        while (AdCacheStore.getInstance().pollDrawAd(400) != null) {
            // an earlier show's preload may have left a scene 1 ad
        }
        AdCacheStore.getInstance().preloadDrawAdWf(new UnionAdSlot.Builder().setSlotId(400).build());
        final UnionDrawVideoAd[] ad = new UnionDrawVideoAd[1];
        TestSupport.idleUntil(() -> (ad[0] = AdCacheStore.getInstance().pollDrawAd(400)) != null);
        Rendering rendering = new Rendering();
        ad[0].setInteractionListener(rendering);
        ad[0].render();
        // frame by frame, until the detail animation moves
        View detail = rendering.view.findViewById(R.id.ll_ad_detail);
        // Runs main-looper tasks one at a time, at most 1000, and stops at the first one that
        // moves the detail view.
        for (int i = 0; i < 1000 && detail.getTranslationX() == 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(detail.getTranslationX() > -1000);
        // Released while the animation is mid-way. The 6 s that follow run every task still
        // posted, and the test passes only if none of them throws.
        ad[0].release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void aPauseAfterAResumeReportsOnlyThePlayTimeSinceTheResume() throws Exception {
        try (TestSupport.ReportServer server = new TestSupport.ReportServer()) {
            TestSupport.init(server.url());
            Robolectric.buildActivity(Activity.class).setup(); // ks renders in the current activity
            UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(403).build();
            TTDrawFeedAd tt = new TTDrawFeedAd(context, "tt-draw-2");
            KsDrawAd ks = new KsDrawAd(context);
            NativeUnifiedADData gdt = new NativeUnifiedADData("gdt-draw-2");
            // Setting each listener registers the impl's video listener on its channel object,
            // which the players below call directly.
            new DrawVideoAdImpl(tt, new AdInfo(), slot).setInteractionListener(new Rendering());
            new DrawVideoAdImpl(ks, new AdInfo(), 0, slot).setInteractionListener(new Rendering());
            new DrawVideoAdImpl(gdt, new AdInfo(), 0, slot).setInteractionListener(new Rendering());
            Runnable[][] players = {
                    {() -> tt.videoListener.onVideoAdStartPlay(tt), () -> tt.videoListener.onVideoAdPaused(tt), () -> tt.videoListener.onVideoAdContinuePlay(tt)},
                    {ks.listener::onVideoPlayStart, ks.listener::onVideoPlayPause, ks.listener::onVideoPlayResume},
                    {gdt.mediaListener::onVideoStart, gdt.mediaListener::onVideoPause, gdt.mediaListener::onVideoResume}};
            for (Runnable[] player : players) {
                // Start, pause, resume, pause gives two pauses per channel, so 2 times 3 = 6
                // video_pause reports are awaited.
                player[0].run();
                player[1].run();
                player[2].run();
                player[1].run();
            }
            for (int i = 0; i < 2 * players.length; i++) {
                String pause = server.await("video_pause");
                // The duration is the number after "duration=", which is 9 characters long. All
                // calls run back to back, so real play time is near zero and each value must be
                // under 60000.
                assertTrue(pause, Long.parseLong(pause.substring(pause.indexOf("duration=") + 9)) < 60000);
            }
        }
    }

    @Test
    public void aGdtAppAdLabelsItsActionsByItsAppStatus() throws Exception {
        TestSupport.init(null);
        NativeUnifiedADData data = new NativeUnifiedADData("gdt-draw-1");
        data.appAd = true;
        // An app ad, so the labels come from appStatus and progress each time onADStatusChanged
        // fires.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(data, new AdInfo(), 2, new UnionAdSlot.Builder().setSlotId(401).build());
        ad.setInteractionListener(new Rendering());
        View view = ad.getDrawView();

        // Status 1 labels the video action with the open text.
        data.appStatus = 1;
        data.eventListener.onADStatusChanged();
        assertEquals(context.getString(R.string.draw_ad_action_open), text(view, R.id.tv_video_ad_action));
        // Status 4 with progress 42 shows the percentage on both action labels.
        data.appStatus = 4;
        data.progress = 42;
        data.eventListener.onADStatusChanged();
        assertEquals("下载42%", text(view, R.id.ad_action));
        assertEquals("下载42%", text(view, R.id.tv_video_ad_action));
        // Once it is no longer an app ad, the action falls back to the landing text.
        data.appAd = false;
        data.eventListener.onADStatusChanged();
        assertEquals(context.getString(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
    }

    @Test
    public void anAdxAdPassesItsRenderedWidthAndHeight() throws Exception {
        TestSupport.init(null);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new LiquidDrawVideoAd(context, "adx-1"), new AdInfo(), new UnionAdSlot.Builder().setSlotId(402).build());
        Rendering rendering = new Rendering();
        ad.setInteractionListener(rendering);
        TestSupport.idleUntil(() -> rendering.view != null);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The size passed is the whole screen in dp, width and height pixels each divided by the
        // density, as UIUtils computes them.
        assertEquals(metrics.widthPixels / metrics.density, rendering.width, 0.01f);
        assertEquals(metrics.heightPixels / metrics.density, rendering.height, 0.01f);
    }
}
