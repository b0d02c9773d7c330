/*
 * Loads Sigmob splash and interstitial ads. Each method builds its UnionFullScreenAdImpl first,
 * stores the Sigmob object on it and only then calls loadAd, so every callback refers to that one
 * wrapper. A splash failure tries the loader's next step before reaching the caller. Interstitial
 * success and failure both go to AdLoadDispatcher with the request, and display events are
 * forwarded through ChannelCallbacks.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.backup.AdDataModel;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdRequest;
import com.lannevel.union.sdk.banner.UnionFullScreenAdImpl;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

/**
 * smb (Sigmob) splash and interstitial loads: the ad is wrapped with the AdInfo of the slot's step
 * and handed on, and the listener registered at load carries its own callbacks; a failed load lets
 * its loader or the backup list go on.
 */
public final class SmbAdHelper {

    public static void loadSplashAd(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdDataModel loader, final String tag, long timeoutMs, final boolean enabled) {
        // Created before the Sigmob object so the listener can capture it; Sigmob's success
        // callback carries no ad, so this wrapper is what the caller receives.
        final UnionFullScreenAdImpl ad = new UnionFullScreenAdImpl(new AdInfo(slot, "smb"), "smb");
        ad.sigmobSplashAd = new WindSplashAD(slot.getUnitId(), new WindSplashAD.WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess() {
                listener.onLoad(ad);
            }

            @Override
            public void onSplashAdLoadFail(int code, String message) {
                BLogger.d("UAD_SPLASH_LOG", "smb开屏加载失败 " + code + ":" + message);
                // Only a false return, meaning no further step took the request over, lets the
                // caller hear this error.
                if (!AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSplashAdShow() {
                // Sigmob's show, click and close callbacks give no view, so null is passed on, and
                // the close also passes a fixed 0.
                ChannelCallbacks.splash(ad).onSplashAdShow(null);
            }

            @Override
            public void onSplashAdClick() {
                ChannelCallbacks.splash(ad).onSplashAdClick(null);
            }

            @Override
            public void onSplashAdClose() {
                ChannelCallbacks.splash(ad).onSplashAdClose(null, 0);
            }
        });
        // loadAd runs after sigmobSplashAd is assigned, so the wrapper already holds the Sigmob
        // object even if a callback fires during loadAd itself.
        ad.sigmobSplashAd.loadAd();
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdRequest request) {
        final UnionFullScreenAdImpl ad = new UnionFullScreenAdImpl(new AdInfo(slot, "smb"), "smb");
        ad.sigmobInterstitialAd = new WindNewInterstitialAd(slot.getUnitId(), new WindNewInterstitialAd.WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess() {
                // No loader step is tried on this path; both outcomes go to AdLoadDispatcher
                // together with the request.
                AdLoadDispatcher.onFullScreenLoaded(request, ad);
            }

            @Override
            public void onInterstitialAdLoadError(int code, String message) {
                AdLoadDispatcher.onFullScreenError(slot, request, "smb", code, message);
            }

            @Override
            public void onInterstitialAdShow() {
                ChannelCallbacks.fullScreen(ad).onAdShow();
            }

            @Override
            public void onInterstitialAdClicked() {
                ChannelCallbacks.fullScreen(ad).onAdVideoBarClick();
            }

            @Override
            public void onInterstitialAdClosed() {
                ChannelCallbacks.fullScreen(ad).onAdClose();
            }
        });
        // As with the splash, the wrapper holds the interstitial before loadAd starts, so show,
        // click and close report the same object.
        ad.sigmobInterstitialAd.loadAd();
    }
}
