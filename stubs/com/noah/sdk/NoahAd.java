/*
 * Stand-in for the noah channel's SDK (stubs/). The library's files name no type of it, so this is
 * as small as the noah helper needs: a load that answers on the main looper from its unit id, and a
 * view that counts as shown once it reaches a window, where a tap is a click. The listener stays in
 * a public field so that a caller can act as the user (close).
 */
package com.noah.sdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandIn;

public class NoahAd {
    private final View view;
    public final Listener listener;

    public interface Listener {
        void onLoad(NoahAd ad);

        void onError(int code, String message);

        void onShow();

        void onClick();

        void onClose();
    }

    private NoahAd(Context context, Listener listener) {
        this.listener = listener;
        view = new FrameLayout(context);
        StandIn.watch(view, listener::onShow, listener::onClick);
    }

    public static void load(Context context, String unitId, Listener listener) {
        StandIn.answer(unitId, () -> listener.onLoad(new NoahAd(context, listener)), listener::onError);
    }

    public View getView() {
        return view;
    }
}
