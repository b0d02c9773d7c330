/*
 * Shows one ad at a time in a full-screen dialog around a FrameLayout that holds the ad's view.
 * Both show methods go through open, which dismisses any earlier dialog, stores the new one in
 * dialog and gives the ad a render listener. The channel's listeners report to that listener, so a
 * success shows the dialog and a failure dismisses it. Every dismiss releases the ad, and
 * callbacks whose dialog has since been replaced are ignored.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.banner.BaiduCloseListener;
import com.lannevel.union.sdk.banner.BaiduDislikeListener;
import com.lannevel.union.sdk.banner.BaiduDownloadWindowListener;
import com.lannevel.union.sdk.banner.BaiduFeedInteractionListener;
import com.lannevel.union.sdk.banner.CsjSplashListener;
import com.lannevel.union.sdk.banner.KsFeedInteractionListener;
import com.lannevel.union.sdk.banner.KsFeedRenderListener;
import com.lannevel.union.sdk.banner.KsSplashListener;
import com.lannevel.union.sdk.banner.TtDislikeCallback;
import com.lannevel.union.sdk.banner.TtFeedDownloadListener;
import com.lannevel.union.sdk.banner.TtFeedInteractionListener;
import com.lannevel.union.sdk.banner.TtSplashDownloadListener;
import com.lannevel.union.sdk.banner.UnionFullScreenAdImpl;

/**
 * Shows feed and splash ads full screen, one dialog at a time. A feed ad's dialog shows once the
 * ad rendered; a splash's dialog shows at once and goes when the splash ends. When a dialog goes,
 * its ad is released.
 */
public final class FeedDialogUtils {
    /**
     * Null when no ad dialog exists. Every show replaces it, and render callbacks act only while
     * their own dialog is still the one stored here.
     */
    private static Dialog dialog;

    public interface AdRenderListener {
        void onRenderSuccess();

        void onRenderFail(String msg);
    }

    /**
     * Only the first non-null channel field, in this order, is used. With none set, the dialog is
     * made but stays unshown until the next show or dismiss.
     */
    public static void showFeedDialog(Activity activity, UnionFullScreenAdImpl ad, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        FrameLayout container = new FrameLayout(activity);
        // Comes first because the channel listeners hold the returned listener, and so that the
        // earlier dialog is gone before this view is attached.
        AdRenderListener renderListener = open(activity, ad, container, listener);
        if (ad.csjNativeExpressAd != null) {
            ad.csjNativeExpressAd.setExpressInteractionListener(new TtFeedInteractionListener(ad, listener, renderListener));
            ad.csjNativeExpressAd.setDislikeCallback(activity, new TtDislikeCallback(ad));
            if (ad.csjNativeExpressAd.getInteractionType() == 4) {
                ad.csjNativeExpressAd.setDownloadListener(new TtFeedDownloadListener(ad));
            }
            container.addView(ad.csjNativeExpressAd.getExpressAdView());
            ad.csjNativeExpressAd.render();
        } else if (ad.gdtNativeAdView != null) {
            // No listener is set here, so this view's render outcome reaches the dialog only
            // through ad.renderListener, which open has just set.
            container.addView(ad.gdtNativeAdView);
            ad.gdtNativeAdView.render();
        } else if (ad.ksFeedAd != null) {
            ad.ksFeedAd.setAdInteractionListener(new KsFeedInteractionListener(ad, listener));
            container.addView(ad.ksFeedAd.getFeedView(activity));
            ad.ksFeedAd.render(new KsFeedRenderListener(ad, renderListener));
        } else if (ad.baiduExpressResponse != null) {
            ad.baiduExpressResponse.setInteractionListener(new BaiduFeedInteractionListener(ad, listener, renderListener));
            ad.baiduExpressResponse.setAdDislikeListener(new BaiduDislikeListener(ad));
            ad.baiduExpressResponse.setAdCloseListener(new BaiduCloseListener(ad));
            ad.baiduExpressResponse.setAdPrivacyListener(new BaiduDownloadWindowListener(ad));
            container.addView(ad.baiduExpressResponse.getExpressAdView());
            ad.baiduExpressResponse.render();
        } else if (ad.noahAd != null) {
            container.addView(ad.noahAd.getView());
            // This view needs no render step, so the dialog shows now.
            renderListener.onRenderSuccess();
        }
    }

    public static void showSplashFullDialog(Activity activity, UnionFullScreenAdImpl ad, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        FrameLayout container = new FrameLayout(activity);
        AdRenderListener renderListener = open(activity, ad, container, null);
        if (ad.csjSplashAd != null) {
            ad.csjSplashAd.setSplashAdListener(new CsjSplashListener(ad, listener, renderListener));
            ad.csjSplashAd.setDownloadListener(new TtSplashDownloadListener(ad));
            container.addView(ad.csjSplashAd.getSplashView());
        } else if (ad.gdtSplashAd != null) {
            // This channel, like the two below, puts its own view into the container through show.
            ad.gdtSplashAd.showAd(container);
        } else if (ad.ksSplashAd != null) {
            container.addView(ad.ksSplashAd.getView(activity, new KsSplashListener(ad, renderListener)));
        } else if (ad.baiduSplashAd != null) {
            ad.baiduSplashAd.show(container);
        } else if (ad.sigmobSplashAd != null) {
            ad.sigmobSplashAd.show(container);
        }
        // Reported for every channel once its view is attached, so a splash dialog shows at once
        // unless it was replaced or its activity is finishing.
        renderListener.onRenderSuccess();
    }

    public static void dismissFeedDialog() {
        // Cleared before dismiss, since dismiss runs the dismiss listener, which releases the ad
        // and may call onAdClose. Code reached from there finds no stale dialog, a second call
        // does nothing, and a late render success no longer matches and cannot reshow it.
        Dialog showing = dialog;
        dialog = null;
        if (showing != null) {
            showing.dismiss();
        }
    }

    /**
     * Makes the ad's dialog around container, and the render listener that shows it on success
     * and dismisses it on failure; the ad keeps that listener for the callbacks its helper
     * registered at load. When the dialog goes, closeListener (a feed ad's; a splash's listener
     * hears its close from the splash) hears onAdClose.
     */
    private static AdRenderListener open(final Activity activity, final UnionFullScreenAdImpl ad, FrameLayout container,
                                         final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener closeListener) {
        dismissFeedDialog();
        final Dialog adDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        adDialog.setContentView(container);
        adDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ad.destroyAds();
                if (closeListener != null) {
                    closeListener.onAdClose();
                }
            }
        });
        // Stored before the ad gets its listener, so the first callback already finds dialog equal
        // to adDialog.
        dialog = adDialog;
        ad.renderListener = new AdRenderListener() {
            @Override
            public void onRenderSuccess() {
                if (dialog == adDialog && !activity.isFinishing()) {
                    adDialog.show();
                }
            }

            @Override
            public void onRenderFail(String msg) {
                BLogger.d("UAD_LOG", "ad dialog ends: " + msg);
                // A stale failure leaves a newer ad's dialog alone.
                if (dialog == adDialog) {
                    dismissFeedDialog();
                }
            }
        };
        return ad.renderListener;
    }
}
