/*
 * Takes the express ad's dislike events (the window opening, a reason being chosen, the window
 * closing) and leaves each one with an empty body, so none of them changes the dialog or sends a
 * report.
 */
package com.lannevel.union.sdk.banner;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class BaiduDislikeListener implements ExpressResponse.ExpressDislikeListener {
    final UnionFullScreenAdImpl owner;

    public BaiduDislikeListener(UnionFullScreenAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onDislikeWindowShow() {

    }

    @Override
    public void onDislikeItemClick(String reason) {

    }

    @Override
    public void onDislikeWindowClose() {

    }
}
