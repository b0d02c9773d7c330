/*
 * Stand-in for the gdt (Tencent) SDK's self-render ad loader (stubs/): the load answers on the main
 * looper with a new video ad when it is given a position id, and with an error when it is empty.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData() {
        // Fills from a non-empty position id alone here, where the SDK asks its server.
        StandIn.answer(posId, () -> listener.onADLoaded(new NativeUnifiedADData(posId)),
                (code, message) -> listener.onNoAD(new AdError(code, message)));
    }
}
