/*
 * Takes the express ad's download window events (privacy and function clicks, permission display,
 * and the window opening and closing) and gives every callback an empty body, so none of these
 * events sends a report or changes a dialog.
 */
package com.lannevel.union.sdk.banner;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class BaiduDownloadWindowListener implements ExpressResponse.ExpressAdDownloadWindowListener {
    final UnionFullScreenAdImpl owner;

    public BaiduDownloadWindowListener(UnionFullScreenAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onADPrivacyClick() {

    }

    @Override
    public void onADFunctionClick() {

    }

    @Override
    public void onADPermissionShow() {

    }

    @Override
    public void onADPermissionClose() {

    }

    @Override
    public void adDownloadWindowShow() {

    }

    @Override
    public void adDownloadWindowClose() {

    }
}
