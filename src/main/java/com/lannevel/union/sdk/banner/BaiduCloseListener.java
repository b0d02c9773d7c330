/*
 * Ties the express ad's close event to the feed dialog: when the ad reports it closed, the static
 * FeedDialogUtils.dismissFeedDialog call hides the dialog that was showing it.
 */
package com.lannevel.union.sdk.banner;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class BaiduCloseListener implements ExpressResponse.ExpressCloseListener {
    final UnionFullScreenAdImpl owner;

    public BaiduCloseListener(UnionFullScreenAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClose(ExpressResponse expressResponse) {
        FeedDialogUtils.dismissFeedDialog();
    }
}
