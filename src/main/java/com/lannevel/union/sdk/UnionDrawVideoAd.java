/*
 * Declares what a draw-video ad offers its caller. render reports its view through
 * InteractionListener, playback events go through VideoListener, and the channel data is read
 * through AdInfo and the string getters. DrawVideoAdImpl wraps the tt, ks and gdt draw objects
 * behind it.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * A draw-video ad: the caller sets its listeners, takes its view and plays it.
 */
public interface UnionDrawVideoAd {
    View getDrawView();

    void render();

    void resume();

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    String getSource();

    String getId();

    String getCpm();

    String getCacheTime();

    String getWfSort();

    int getProType();

    void setAdInfo(AdInfo adInfo);

    AdInfo getAdInfo();

    String source();

    boolean isValid();

    void setCustomItemClickListener(CustomItemClickListener listener);

    void release();

    void destroy();

    String getTitle();

    /** In seconds. */
    double getVideoDuration();

    interface InteractionListener {
        /**
         * Width and height are given in dp, and the caller decides where the view goes.
         */
        void onRenderSuccess(View view, float widthDp, float heightDp);

        void onRenderFail(View view, String msg, int code);

        void onAdClick(View view, int type);

        void onAdShow(View view, int type);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        /** type is the tt interaction type or the gdt ad pattern type of the title's ad. */
        void onTitleClick(int type);
    }
}
