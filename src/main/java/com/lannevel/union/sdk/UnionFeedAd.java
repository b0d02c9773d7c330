/*
 * Lets a caller set a feed ad's interaction listener and show it on an activity;
 * UnionFeedAdListener delivers the result of a feed request.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * A feed ad from a feed waterfall; it is shown full screen in a dialog.
 */
public interface UnionFeedAd {
    String getCpm();

    String getWfSort();

    AdInfo getAdInfo();

    boolean isValid();

    void setUnionFullScreenAdInteractionListener(UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface UnionFeedAdListener {
        void onError(int code, String errorMsg);

        /**
         * The shown helpers always pass a UnionFullScreenAdImpl here.
         */
        void onLoad(UnionFeedAd ad);
    }
}
