/*
 * Loads gdt feed, interstitial, splash and draw ads, and shows the interstitial. The feed,
 * interstitial and splash listeners are given to the SDK object when it is built. They forward
 * render, show, click, close and completion to the wrapper through ChannelCallbacks, so they need
 * the wrapper to be set already. Feed and splash failures move the waterfall on via
 * AdLoadDispatcher.loadNextStep before any error reaches the caller, and interstitial results go
 * back to the dispatcher with the request. Draw ads go to AdCacheStore.
 */
package com.lannevel.union.sdk.adapter;

import android.app.Activity;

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
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * gdt (Tencent) loads and the interstitial's show. Each ad is wrapped with the AdInfo of the slot's
 * step and handed on, and the listener registered at load carries the ad's own callbacks; a failed
 * waterfall step lets its loader go on.
 */
public final class GdtInterstitialHelper {

    /** The slot type 1 feed: the same express feed ad. */
    public static void loadFeedAdForTypeOne(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdDataModel loader, String tag) {
        // enabled is always true here, whatever the caller wants.
        loadFeedAd(slot, listener, loader, tag, true);
    }

    public static void loadFeedAd(UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener listener, final AdDataModel loader, final String tag, final boolean enabled) {
        final AdInfo adInfo = new AdInfo(slot, "gdt");
        new NativeExpressAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new NativeExpressAD.NativeExpressADListener() {
            // Set in onADLoaded. The render, exposure and click callbacks use it, so they rely on
            // the load callback having come first.
            UnionFullScreenAdImpl feed;

            @Override
            public void onADLoaded(NativeExpressADView view) {
                feed = new UnionFullScreenAdImpl(adInfo, "gdt");
                feed.gdtNativeAdView = view;
                // The view is attached to the wrapper before the caller hears of it, so a show
                // from inside onLoad finds it.
                listener.onLoad(feed);
            }

            @Override
            public void onNoAD(AdError error) {
                BLogger.d("UAD_FEED_LOG", "gdt信息流加载失败 " + error.getErrorCode() + ":" + error.getErrorMsg());
                // The error reaches the listener only when loadNextStep starts nothing.
                if (!AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                // feedRendered treats a null failure as success.
                ChannelCallbacks.feedRendered(feed, null);
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                ChannelCallbacks.feedRendered(feed, "gdt onRenderFail");
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                ChannelCallbacks.feedShown(feed);
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                ChannelCallbacks.feedClicked(feed);
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // A close only dismisses the feed dialog; no report or interaction callback is
                // made for it.
                FeedDialogUtils.dismissFeedDialog();
            }
        }).loadAD();
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdRequest request) {
        // Made first, so the listener passed to the constructor can capture it.
        final UnionFullScreenAdImpl ad = new UnionFullScreenAdImpl(new AdInfo(slot, "gdt"), "gdt");
        ad.gdtInterstitialAd = new UnifiedInterstitialAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // onADReceive is the callback that counts as loaded for the dispatcher.
                AdLoadDispatcher.onFullScreenLoaded(request, ad);
            }

            @Override
            public void onNoAD(AdError error) {
                AdLoadDispatcher.onFullScreenError(slot, request, "gdt", error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADExposure() {
                ChannelCallbacks.fullScreen(ad).onAdShow();
            }

            @Override
            public void onADClicked() {
                ChannelCallbacks.fullScreen(ad).onAdVideoBarClick();
            }

            @Override
            public void onADClosed() {
                // Each forward builds a fresh ChannelCallbacks listener from the ad's current
                // listeners.
                ChannelCallbacks.fullScreen(ad).onAdClose();
            }

            @Override
            public void onVideoComplete() {
                ChannelCallbacks.fullScreen(ad).onVideoComplete();
            }
        });
        ad.gdtInterstitialAd.loadFullScreenAD();
    }

    public static void show(UnifiedInterstitialAD ad, Activity activity) {
        // No readiness check is made here.
        ad.showFullScreenAD(activity);
    }

    public static void loadSplashAd(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdDataModel loader, final String tag, long timeoutMs, final boolean enabled) {
        final UnionFullScreenAdImpl ad = new UnionFullScreenAdImpl(new AdInfo(slot, "gdt"), "gdt");
        // timeoutMs is narrowed to int for the SDK constructor, so values above Integer.MAX_VALUE
        // wrap.
        ad.gdtSplashAd = new SplashAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                // Hands over the wrapper; the expiry timestamp is not kept.
                listener.onLoad(ad);
            }

            @Override
            public void onNoAD(AdError error) {
                BLogger.d("UAD_SPLASH_LOG", "gdt开屏加载失败 " + error.getErrorCode() + ":" + error.getErrorMsg());
                if (!AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }

            @Override
            public void onADExposure() {
                // null fills the splash listener's argument, since this SDK's callback carries no
                // value to give.
                ChannelCallbacks.splash(ad).onSplashAdShow(null);
            }

            @Override
            public void onADClicked() {
                ChannelCallbacks.splash(ad).onSplashAdClick(null);
            }

            @Override
            public void onADDismissed() {
                ChannelCallbacks.splash(ad).onSplashAdClose(null, 0);
            }
        }, (int) timeoutMs);
        // fetchAdOnly loads without showing, so the caller's showFullScreenVideoAd decides when
        // the splash appears.
        ad.gdtSplashAd.fetchAdOnly();
    }

    public static void loadDrawAd(final UnionAdSlot slot) {
        final AdInfo adInfo = new AdInfo(slot, "gdt");
        new NativeUnifiedAD(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(NativeUnifiedADData ad) {
                // Title and app flag are copied to AdInfo before the wrapper is built; no duration
                // is set on this path.
                adInfo.title = ad.getTitle();
                adInfo.app = ad.isAppAd();
                AdCacheStore.getInstance().addDrawAd(new DrawVideoAdImpl(ad, adInfo, slot.getScene(), slot));
            }

            @Override
            public void onNoAD(AdError error) {
                // Only logged; nothing else is tried for this draw slot.
                BLogger.d("UAD_DRAW_LOG", "gdt draw加载失败 " + error.getErrorCode() + ":" + error.getErrorMsg());
            }
        }).loadData();
    }
}
