/*
 * Stand-in for the gdt (Tencent) SDK's self-render ad (stubs/): a video ad (pattern type 2) whose
 * title is the position id it was loaded with, and whose other content is empty until a caller sets
 * it. The bound container counts as shown once it reaches a window and a tap on a bound view is a
 * click; the listeners stay in public fields so that a caller can act as the user and the player.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class NativeUnifiedADData {
    public String title;
    public String iconUrl;
    public boolean appAd;
    public int appStatus;
    public int progress;
    /**
     * Fixed at 2 here, so every ad looks like a video ad, where the SDK sets it per ad.
     */
    public int adPatternType = 2;
    public NativeUnifiedADAppMiitInfo appMiitInfo;
    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;
    public boolean destroyed;

    public NativeUnifiedADData(String posId) {
        title = posId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews, List<View> creativeViews) {
        List<View> views = new ArrayList<>(clickableViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            });
        }
        StandIn.watch(container, () -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        }, null);
    }

    /**
     * Only keeps the listener here: no video plays in the MediaView, and the option is ignored.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
