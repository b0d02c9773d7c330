/*
 * Routes callbacks from SDK listeners set at load time to the wrapper's current listeners.
 * fullScreen and splash each make a new CsjFsInteractionListener or CsjSplashListener on every
 * call, using ad.interactionListener and ad.renderListener as they are then. The feed methods
 * report first and then call the listener if one is set.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.banner.CsjFsInteractionListener;
import com.lannevel.union.sdk.banner.CsjSplashListener;
import com.lannevel.union.sdk.banner.UnionFullScreenAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;

/**
 * The library's callbacks for the ads whose SDK listeners a helper registers at load (gdt, ssp and
 * smb interstitials and splashes, the gdt feed view and the noah ad): they report and
 * reach the ad's interaction listener as the tt and ks listeners do.
 */
final class ChannelCallbacks {

    static CsjFsInteractionListener fullScreen(UnionFullScreenAdImpl ad) {
        // A fresh object per call, so the listener set on the ad at that moment is the one used.
        return new CsjFsInteractionListener(ad, ad.interactionListener);
    }

    static CsjSplashListener splash(UnionFullScreenAdImpl ad) {
        return new CsjSplashListener(ad, ad.interactionListener, ad.renderListener);
    }

    static void feedShown(UnionFullScreenAdImpl ad) {
        // The show is reported even when no interaction listener is set.
        AdEventReporter.reportShow(ad.getAdInfo());
        if (ad.interactionListener != null) {
            ad.interactionListener.onAdShow();
        }
    }

    static void feedClicked(UnionFullScreenAdImpl ad) {
        AdEventReporter.reportClick(ad.getAdInfo());
        if (ad.interactionListener != null) {
            ad.interactionListener.onAdVideoBarClick();
        }
    }

    /** failure is null when the feed rendered. */
    static void feedRendered(UnionFullScreenAdImpl ad, String failure) {
        // With no render listener the outcome is dropped entirely, and no report is sent in either
        // case.
        if (ad.renderListener == null) {
            return;
        }
        if (failure == null) {
            ad.renderListener.onRenderSuccess();
        } else {
            ad.renderListener.onRenderFail(failure);
        }
    }
}
