/*
 * Stand-in for the gdt (Tencent) SDK's express feed loader (stubs/): the load answers on the main
 * looper with a new view when it is given a position id, and with an error when the id is empty.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public interface NativeExpressADListener {
        void onADLoaded(NativeExpressADView view);

        void onNoAD(AdError error);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        // Fills from a non-empty position id alone here, where the SDK asks its server for ads.
        StandIn.answer(posId, () -> listener.onADLoaded(new NativeExpressADView(context, listener)),
                (code, message) -> listener.onNoAD(new AdError(code, message)));
    }
}
