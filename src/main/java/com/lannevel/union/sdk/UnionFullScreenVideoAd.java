/*
 * Joins the reward, feed and splash views of an ad into one type. getCpm, getAdInfo and isValid
 * appear in more than one parent with the same signature, so a single implementation serves all of
 * them.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * A full-screen ad of any channel. It also serves reward, feed and splash requests, since one
 * implementation holds and shows every channel's full-screen, feed and splash object.
 */
public interface UnionFullScreenVideoAd extends UnionRewardVideoAd, UnionFeedAd, UnionSplashAd {
    String getId();

    boolean isApp();

    boolean isClose();

    void setAdInfo(AdInfo adInfo);

    /** The channel key. */
    String source();

    UnionFullScreenAdInteractionListener getAdInteractionListener();

    interface UnionFullScreenVideoAdListener {
        void onError(int code, String errorMsg);

        void onLoad(UnionFullScreenVideoAd ad);
    }

    /**
     * The same listener type also receives feed and splash interactions, through each parent's
     * setUnionFullScreenAdInteractionListener.
     */
    interface UnionFullScreenAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onVideoError();

        void onSkippedVideo();

        void onVideoComplete();
    }
}
