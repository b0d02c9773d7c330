/*
 * Stand-in for the gdt (Tencent) SDK's self-render video listener (stubs/).
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoLoaded(int videoDuration);

    void onVideoError(AdError error);

    void onVideoCompleted();

    void onVideoClicked();
}
