/*
 * Loads ssp feed, interstitial and splash ads, and shows the interstitial. For the interstitial
 * and the splash, the UnionFullScreenAdImpl is made first and the SDK object is stored on it. The
 * listener given to the SDK both delivers the load result and forwards show, click and close
 * through ChannelCallbacks. Feed and splash failures move the waterfall on through
 * AdLoadDispatcher.loadNextStep, and interstitial results return to the dispatcher with the
 * request.
 */
package com.lannevel.union.sdk.adapter;

import android.app.Activity;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.backup.AdDataModel;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdRequest;
import com.lannevel.union.sdk.banner.UnionFullScreenAdImpl;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.lannevel.union.sdk.report.AdEventReporter;

/**
 * ssp (Baidu) loads and the interstitial's show. Each ad is wrapped with the AdInfo of the slot's
 * step and handed on, and the listener registered at load carries the ad's own callbacks; a failed
 * waterfall step lets its loader go on.
 */
public final class BaiduInterstitialHelper {

    /** The slot type 1 feed: the same express feed ad. */
    public static void loadFeedAdForTypeOne(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdDataModel loader, String tag, boolean enabled) {
        loadFeedAd(slot, listener, loader, tag, enabled);
    }

    public static void loadFeedAd(UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdDataModel loader, final String tag, final boolean enabled) {
        final AdInfo adInfo = new AdInfo(slot, "ssp");
        // A new manager is made per request from the library context and the slot's unit id.
        new BaiduNativeManager(AdUnionTool.getAdTool().getContext(), slot.getUnitId()).loadExpressAd(new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(ExpressResponse response) {
                listener.onLoad(new UnionFullScreenAdImpl(response, adInfo));
            }

            @Override
            public void onNativeFail(int code, String message) {
                BLogger.d("UAD_FEED_LOG", "ssp信息流加载失败 " + code + ":" + message);
                // As with the other channels, the error reaches the listener only when
                // loadNextStep starts nothing.
                if (!AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdRequest request) {
        // The wrapper exists before the SDK object, so the listener below can close over it and
        // forward every later callback to it.
        final UnionFullScreenAdImpl ad = new UnionFullScreenAdImpl(new AdInfo(slot, "ssp"), "ssp");
        ad.baiduInterstitialAd = new ExpressInterstitialAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId());
        // The listener is set before load() is called.
        ad.baiduInterstitialAd.setLoadListener(new ExpressInterstitialAd.ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                AdLoadDispatcher.onFullScreenLoaded(request, ad);
            }

            @Override
            public void onNoAd(int code, String message) {
                AdLoadDispatcher.onFullScreenError(slot, request, "ssp", code, message);
            }

            @Override
            public void onADExposed() {
                // ChannelCallbacks.fullScreen builds its listener at each callback and reads
                // ad.interactionListener at that moment, so a listener set after load still
                // receives the event.
                ChannelCallbacks.fullScreen(ad).onAdShow();
            }

            @Override
            public void onAdClick() {
                ChannelCallbacks.fullScreen(ad).onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                ChannelCallbacks.fullScreen(ad).onAdClose();
            }
        });
        ad.baiduInterstitialAd.load();
    }

    /** Shows the interstitial while it is ready; otherwise its show fails and is reported. */
    public static void show(ExpressInterstitialAd ad, AdInfo adInfo, Activity activity) {
        if (ad.isReady()) {
            // The activity is used only when the ad is ready.
            ad.show(activity);
        } else {
            AdEventReporter.reportShowFail(adInfo, "ssp");
        }
    }

    public static void loadSplashAd(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdDataModel loader, final String tag, long timeoutMs, final boolean enabled) {
        final UnionFullScreenAdImpl ad = new UnionFullScreenAdImpl(new AdInfo(slot, "ssp"), "ssp");
        // As with the interstitial, the wrapper is made first and then holds the splash object.
        ad.baiduSplashAd = new SplashAd(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new SplashAd.SplashAdListener() {
            @Override
            public void onADLoaded() {
                // Delivers the same wrapper the SDK object is stored on, so the caller shows
                // through it.
                listener.onLoad(ad);
            }

            @Override
            public void onAdFailed(int code, String message) {
                BLogger.d("UAD_SPLASH_LOG", "ssp开屏加载失败 " + code + ":" + message);
                if (!AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onAdPresent() {
                // null and 0 fill the splash listener's arguments, since this SDK's callbacks
                // carry no values to give.
                ChannelCallbacks.splash(ad).onSplashAdShow(null);
            }

            @Override
            public void onAdClick() {
                ChannelCallbacks.splash(ad).onSplashAdClick(null);
            }

            @Override
            public void onAdDismissed() {
                ChannelCallbacks.splash(ad).onSplashAdClose(null, 0);
            }
        });
        // Starts the fetch once the wrapper holds the SDK object.
        ad.baiduSplashAd.load();
    }
}
