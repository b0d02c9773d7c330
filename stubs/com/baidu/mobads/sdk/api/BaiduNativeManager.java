/*
 * Stand-in for the ssp (Baidu) SDK's express feed loader (stubs/): the load answers on the main
 * looper with a new response when it is given a place id, and with an error code when it is empty.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import standin.StandIn;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public interface ExpressAdListener {
        void onNativeLoad(ExpressResponse response);

        void onNativeFail(int code, String message);
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void loadExpressAd(ExpressAdListener listener) {
        StandIn.answer(adPlaceId, () -> listener.onNativeLoad(new ExpressResponse(context)), listener::onNativeFail);
    }
}
