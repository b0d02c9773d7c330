/*
 * Counts dislike selections on a "tt" template feed ad in the owner's dislikeCount and dismisses
 * the feed dialog once two have been made. Showing or cancelling the dislike menu does nothing.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

/** 穿山甲模版信息流不感兴趣回调，选择两次后关闭弹窗 */
public final class TtDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    final UnionFullScreenAdImpl owner;

    public TtDislikeCallback(UnionFullScreenAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        BLogger.d("UAD_LOG", "头条模版信息流dislike点击 i=" + position + "s=" + value + "enforce=" + enforce);
        owner.dislikeCount++;
        // The count lives on the owner, so it builds up across callback instances for the same ad.
        // The first selection leaves 1, the second reaches 2 and dismisses, and every later
        // selection calls dismissFeedDialog again.
        if (owner.dislikeCount >= 2) {
            FeedDialogUtils.dismissFeedDialog();
        }
    }

    @Override
    public void onCancel() {
    }
}
