/*
 * Loads a noah ad for a feed request or a splash request through one shared path. Each public
 * entry point passes only the listener of its own kind and leaves the other null, and every
 * callback picks its target by that null check. A load error first offers the waterfall's next
 * step through AdLoadDispatcher.loadNextStep, and it reaches the caller's onError only when
 * loadNextStep returns false. Show and click events go to ChannelCallbacks with the wrapped ad.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.backup.AdDataModel;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionFullScreenAdImpl;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.noah.sdk.NoahAd;

/**
 * noah loads, for feed and splash waterfalls alike: the ad is wrapped with the AdInfo of the slot's
 * step and handed on, and the listener registered at load carries its own callbacks; a failed step
 * lets its loader go on.
 */
public final class NoahAdHelper {

    public static void loadFeedAd(UnionAdSlot slot, UnionFeedAd.UnionFeedAdListener listener, AdDataModel loader, String tag, boolean enabled) {
        load(slot, listener, null, loader, tag, enabled);
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdDataModel loader, String tag, long timeoutMs, boolean enabled) {
        load(slot, null, listener, loader, tag, enabled);
    }

    /** Exactly one of feedListener and splashListener is given. */
    private static void load(UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener feedListener, final UnionSplashAd.UnionSplashAdListener splashListener, final AdDataModel loader, final String tag, final boolean enabled) {
        // The AdInfo is taken from the slot once, before loading, and the listener captures it, so
        // every wrapper made by onLoad reports this step.
        final AdInfo adInfo = new AdInfo(slot, "noah");
        NoahAd.load(AdUnionTool.getAdTool().getContext(), slot.getUnitId(), new NoahAd.Listener() {
            // Held by the listener because onShow and onClick carry no ad; they report the wrapper
            // that the latest onLoad handed on.
            UnionFullScreenAdImpl ad;

            @Override
            public void onLoad(NoahAd noahAd) {
                ad = new UnionFullScreenAdImpl(adInfo, "noah");
                ad.noahAd = noahAd;
                if (feedListener != null) {
                    feedListener.onLoad(ad);
                } else {
                    splashListener.onLoad(ad);
                }
            }

            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_LOG", "noah加载失败 " + code + ":" + message);
                // A true return means another step has taken over the request, so this failure
                // stays silent and the caller is answered by that step instead.
                if (AdLoadDispatcher.loadNextStep(loader, enabled, tag)) {
                    return;
                }
                if (feedListener != null) {
                    feedListener.onError(code, message);
                } else {
                    splashListener.onError(code, message);
                }
            }

            @Override
            public void onShow() {
                ChannelCallbacks.feedShown(ad);
            }

            @Override
            public void onClick() {
                ChannelCallbacks.feedClicked(ad);
            }

            @Override
            public void onClose() {
                // A close reaches no listener here; it only dismisses the feed dialog, on the feed
                // path and the splash path alike.
                FeedDialogUtils.dismissFeedDialog();
            }
        });
    }
}
