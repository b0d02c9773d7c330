/*
 * Stand-in for the ADX SDK's own draw-video ad (stubs/): renders a plain view on the main looper,
 * fills the screen when it has a unit id and fails when it has none; startVideo counts as the show
 * and a tap on the view as a click.
 */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

public class LiquidDrawVideoAd {
    private final String unitId;
    private final View view;
    public InteractionListener listener;
    public String title;
    public double duration;

    public interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderFail(View view, String s, int code);

        void onRenderSuccess(View view, float widthDp, float heightDp);
    }

    public LiquidDrawVideoAd(Context context, String unitId) {
        this.unitId = unitId;
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(v, 0);
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(unitId)) {
                    listener.onRenderFail(view, "no unit id", 40001);
                    return;
                }
                DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                listener.onRenderSuccess(view, metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
            }
        });
    }

    public void startVideo() {
        if (listener != null) {
            listener.onAdShow(view, 0);
        }
    }

    public String getId() {
        return unitId;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void destroy() {
        listener = null;
    }
}
