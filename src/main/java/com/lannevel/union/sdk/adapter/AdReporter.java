/*
 * Loads tt feed, full-screen, splash and draw ads, building a fresh TTAdNative on the library
 * context for each request. Every method makes its AdInfo from the slot before loading, so the
 * callback wraps the SDK object with that step's data. Feed and splash failures first ask
 * AdLoadDispatcher.loadNextStep to move the waterfall on, and reach the caller only when it
 * declines. Full-screen results go back to the dispatcher together with the request. Draw ads go
 * into AdCacheStore, and a draw failure is only logged.
 */
package com.lannevel.union.sdk.adapter;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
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
 * tt (Pangle) loads: each ad is wrapped with the AdInfo of the slot's step and handed on; a failed
 * waterfall step lets its loader go on.
 */
public final class AdReporter {

    private static TTAdNative adNative() {
        // Depends on AdUnionTool.init having stored the context.
        return new TTAdNative(AdUnionTool.getAdTool().getContext());
    }

    public static void loadFeedAd(UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdDataModel loader, final String tag, final boolean enabled) {
        // Built before the request, so both callbacks capture the step's slot data as it is now.
        final AdInfo adInfo = new AdInfo(slot, "tt");
        adNative().loadNativeExpressAd(slot.getUnitId(), new TTAdNative.AdListener<TTNativeExpressAd>() {
            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_FEED_LOG", "tt信息流加载失败 " + code + ":" + message);
                // loadNextStep returns true when it has started another step. Only a false return
                // lets the error reach the caller's listener, so the caller hears the failure that
                // ends the chain rather than each one.
                if (!AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(TTNativeExpressAd ad) {
                listener.onLoad(new UnionFullScreenAdImpl(ad, adInfo));
            }
        });
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdRequest request) {
        final AdInfo adInfo = new AdInfo(slot, "tt");
        adNative().loadFullScreenVideoAd(slot.getUnitId(), new TTAdNative.AdListener<TTFullScreenVideoAd>() {
            @Override
            public void onError(int code, String message) {
                // The slot and the channel key are passed along with the code and message.
                AdLoadDispatcher.onFullScreenError(slot, request, "tt", code, message);
            }

            @Override
            public void onLoad(TTFullScreenVideoAd ad) {
                // Success goes back through the dispatcher together with the request, not to a
                // listener directly.
                AdLoadDispatcher.onFullScreenLoaded(request, new UnionFullScreenAdImpl(ad, adInfo));
            }
        });
    }

    public static void loadSplashAd(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdDataModel loader, final String tag, long timeoutMs, final boolean enabled) {
        final AdInfo adInfo = new AdInfo(slot, "tt");
        adNative().loadCSJSplashAd(slot.getUnitId(), new TTAdNative.AdListener<CSJSplashAd>() {
            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_SPLASH_LOG", "tt开屏加载失败 " + code + ":" + message);
                if (!AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onLoad(CSJSplashAd ad) {
                // The splash wrapper is built from AdInfo and the key alone, and the splash object
                // is attached to its field afterwards.
                UnionFullScreenAdImpl splash = new UnionFullScreenAdImpl(adInfo, "tt");
                splash.csjSplashAd = ad;
                listener.onLoad(splash);
            }
        });
    }

    /** A draw ad for the draw cache: an express ad for a slot of type 1, else a draw feed ad. */
    public static void loadDrawAd(final UnionAdSlot slot) {
        final AdInfo adInfo = new AdInfo(slot, "tt");
        // Slot type 1 takes the express path and returns early. Every other type, including the
        // default 0, loads a draw feed ad.
        if (slot.getSlotType() == 1) {
            adNative().loadNativeExpressAd(slot.getUnitId(), new TTAdNative.AdListener<TTNativeExpressAd>() {
                @Override
                public void onError(int code, String message) {
                    // A draw failure only logs; no further step is tried and nothing is reported
                    // to a caller.
                    BLogger.d("UAD_DRAW_LOG", "tt draw加载失败 " + code + ":" + message);
                }

                @Override
                public void onLoad(TTNativeExpressAd ad) {
                    AdCacheStore.getInstance().addDrawAd(new DrawVideoAdImpl(ad, adInfo, slot));
                }
            });
            return;
        }
        adNative().loadDrawFeedAd(slot.getUnitId(), new TTAdNative.AdListener<TTDrawFeedAd>() {
            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_DRAW_LOG", "tt draw加载失败 " + code + ":" + message);
            }

            @Override
            public void onLoad(TTDrawFeedAd ad) {
                // Title, duration and app flag are set on the shared AdInfo before the wrapper is
                // built, so the cached ad carries them.
                adInfo.title = ad.getTitle();
                // The SDK's duration is multiplied by 1000 before it is stored, so a value of 15
                // is kept as 15000.
                adInfo.duration = ad.getVideoDuration() * 1000;
                adInfo.app = ad.getInteractionType() == 4;
                AdCacheStore.getInstance().addDrawAd(new DrawVideoAdImpl(ad, adInfo, slot));
            }
        });
    }
}
