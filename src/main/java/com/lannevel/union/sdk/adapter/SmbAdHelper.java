package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.backup.AdDataModel;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionFullScreenAdImpl;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.sigmob.windad.Splash.WindSplashAD;

/**
 * smb (Sigmob) splash loads: the splash is wrapped with the AdInfo of the slot's step and handed on,
 * and the listener registered at load carries its own callbacks; a failed step lets its loader go on.
 */
public final class SmbAdHelper {

    public static void loadSplashAd(UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdDataModel loader, final String tag, long timeoutMs, final boolean enabled) {
        final UnionFullScreenAdImpl ad = new UnionFullScreenAdImpl(new AdInfo(slot, "smb"), "smb");
        ad.sigmobSplashAd = new WindSplashAD(slot.getUnitId(), new WindSplashAD.WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess() {
                listener.onLoad(ad);
            }

            @Override
            public void onSplashAdLoadFail(int code, String message) {
                BLogger.d("UAD_SPLASH_LOG", "smb开屏加载失败 " + code + ":" + message);
                if (!AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSplashAdShow() {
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
        ad.sigmobSplashAd.loadAd();
    }
}
