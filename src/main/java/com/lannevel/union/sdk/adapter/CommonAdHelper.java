/*
 * Loads ks feed, full-screen, splash and draw ads through a KsLoadManager built anew for each
 * request on the library context. AdInfo is made from the slot before each load, so the callback
 * wraps the SDK object with that step's data. Feed and splash failures go to
 * AdLoadDispatcher.loadNextStep first and reach the caller only when it starts nothing.
 * Full-screen outcomes return to the dispatcher with the request. Draw ads are added to
 * AdCacheStore, and draw failures are only logged.
 */
package com.lannevel.union.sdk.adapter;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.backup.AdDataModel;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdRequest;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionFullScreenAdImpl;
import com.lannevel.union.sdk.biddingcache.AdCacheStore;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;

/**
 * ks (Kuaishou) loads: each ad is wrapped with the AdInfo of the slot's step and handed on; a
 * failed waterfall step lets its loader go on.
 */
public final class CommonAdHelper {

    private static KsLoadManager loadManager() {
        // Needs AdUnionTool.init to have run, since the context comes from it.
        return new KsLoadManager(AdUnionTool.getAdTool().getContext());
    }

    public static void loadFeedAd(UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdDataModel loader, final String tag, final boolean enabled) {
        final AdInfo adInfo = new AdInfo(slot, "ks");
        loadManager().loadConfigFeed(slot.getUnitId(), new KsLoadManager.AdListener<KsFeedAd>() {
            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_FEED_LOG", "ks信息流加载失败 " + code + ":" + message);
                // The caller's listener hears this error only when no further step was started.
                if (!AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(KsFeedAd ad) {
                listener.onLoad(new UnionFullScreenAdImpl(ad, adInfo));
            }
        });
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdRequest request) {
        final AdInfo adInfo = new AdInfo(slot, "ks");
        loadManager().loadFullScreenVideoAd(slot.getUnitId(), new KsLoadManager.AdListener<KsFullScreenVideoAd>() {
            @Override
            public void onError(int code, String message) {
                // The slot and the ks key go with the error, so the dispatcher knows which request
                // and which channel failed.
                AdLoadDispatcher.onFullScreenError(slot, request, "ks", code, message);
            }

            @Override
            public void onLoad(KsFullScreenVideoAd ad) {
                AdLoadDispatcher.onFullScreenLoaded(request, new UnionFullScreenAdImpl(ad, adInfo));
            }
        });
    }

    /**
     * This splash load takes no timeout argument.
     */
    public static void loadSplashAd(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdDataModel loader, final String tag, final boolean enabled) {
        final AdInfo adInfo = new AdInfo(slot, "ks");
        loadManager().loadSplashScreenAd(slot.getUnitId(), new KsLoadManager.AdListener<KsSplashScreenAd>() {
            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_SPLASH_LOG", "ks开屏加载失败 " + code + ":" + message);
                if (!AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(KsSplashScreenAd ad) {
                // The wrapper is built from AdInfo and the key, and then the ks splash object is
                // attached for the show.
                UnionFullScreenAdImpl splash = new UnionFullScreenAdImpl(adInfo, "ks");
                splash.ksSplashAd = ad;
                listener.onLoad(splash);
            }
        });
    }

    public static void loadDrawAd(final UnionAdSlot slot) {
        final AdInfo adInfo = new AdInfo(slot, "ks");
        loadManager().loadDrawAd(slot.getUnitId(), new KsLoadManager.AdListener<KsDrawAd>() {
            @Override
            public void onError(int code, String message) {
                // Only logged; the draw preload ends without an ad from this channel.
                BLogger.d("UAD_DRAW_LOG", "ks draw加载失败 " + code + ":" + message);
            }

            @Override
            public void onLoad(KsDrawAd ad) {
                // The slot's scene is passed separately as well as the slot itself.
                AdCacheStore.getInstance().addDrawAd(new DrawVideoAdImpl(ad, adInfo, slot.getScene(), slot));
            }
        });
    }
}
