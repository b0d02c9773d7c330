/*
 * Stand-in for the gdt (Tencent) SDK's app info of a self-render ad (stubs/).
 */
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String appName;

    public String getAppName() {
        return appName;
    }
}
