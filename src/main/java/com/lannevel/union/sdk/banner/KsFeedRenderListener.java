/*
 * Passes the "ks" feed ad's render result to the feed dialog's render listener. A failure becomes
 * one "code:message" string, so code 5 with "err" gives "5:err". Nothing happens when no render
 * listener was supplied.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class KsFeedRenderListener implements KsFeedAd.AdRenderListener {
    final UnionFullScreenAdImpl owner;
    final FeedDialogUtils.AdRenderListener renderListener;

    public KsFeedRenderListener(UnionFullScreenAdImpl owner, FeedDialogUtils.AdRenderListener renderListener) {
        this.owner = owner;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdRenderFailed(int code, String message) {
        if (renderListener != null) {
            renderListener.onRenderFail(code + ":" + message);
        }
    }

    @Override
    public void onAdRenderSuccess(View view) {
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
    }
}
