/*
 * Stand-in for the tt (Pangle) SDK's draw-video feed ad (stubs/): its title is the code id it was
 * loaded with and its other content is empty until a caller sets it; the registered container
 * counts as shown once it reaches a window and a tap on a registered view is a creative click. The
 * listeners stay in public fields so that a caller can act as the user and as the player.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class TTDrawFeedAd implements TTFeedAd {
    private final View adView;
    public String title;
    public String description;
    public String buttonText;
    public int interactionType;
    public double videoDuration;
    public TTImage icon;
    public TTImage videoCoverImage;
    public Bitmap adLogo;
    public AdInteractionListener listener;
    public VideoAdListener videoListener;
    public TTAppDownloadListener downloadListener;
    public boolean destroyed;

    public TTDrawFeedAd(Context context, String codeId) {
        adView = new FrameLayout(context);
        title = codeId;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public View getAdView() {
        return adView;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public TTImage getIcon() {
        return icon;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** In seconds. */
    public double getVideoDuration() {
        return videoDuration;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        this.listener = listener;
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            // Taps on clickViews also give onAdCreativeClick, so onAdClicked never fires here; the
            // real SDK gives onAdClicked for clickViews and onAdCreativeClick for creativeViews.
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        StandIn.watch(container, () -> listener.onAdShow(this), null);
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void destroy() {
        // Only sets the flag, and the view and listeners stay as they are, unlike the real
        // destroy, which releases the ad.
        destroyed = true;
    }
}
