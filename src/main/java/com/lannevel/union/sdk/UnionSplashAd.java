/*
 * Lets a caller show a loaded splash and hear its interactions; UnionSplashAdListener receives
 * load, waterfall-exhausted error or timeout.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

/**
 * A splash ad from a splash waterfall; it is shown full screen in a dialog.
 */
public interface UnionSplashAd {
    void setUnionFullScreenAdInteractionListener(UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface UnionSplashAdListener {
        /** The waterfall is exhausted before any splash filled. */
        void onError(int code, String errorMsg);

        /**
         * The shown helpers pass a UnionFullScreenAdImpl holding the channel's splash object.
         */
        void onLoad(UnionSplashAd ad);

        /** No splash arrived within the request's timeout. */
        void onTimeout();
    }
}
