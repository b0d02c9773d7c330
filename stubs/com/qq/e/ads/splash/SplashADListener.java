/*
 * Stand-in for the gdt (Tencent) SDK's splash listener (stubs/).
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError error);

    void onADExposure();

    void onADClicked();

    void onADDismissed();
}
