/*
 * Stand-in for the gdt (Tencent) SDK's self-render ad listener (stubs/).
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADUnifiedListener {
    void onADLoaded(NativeUnifiedADData ad);

    void onNoAD(AdError error);
}
