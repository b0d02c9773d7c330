/*
 * Reveals a hidden info container on a delay: when run, it waits 500 ms more, then makes the
 * layout visible and slides it up into place.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class ShowLayoutRunnable implements Runnable {

    private final RelativeLayout layout;

    /*package*/ ShowLayoutRunnable(RelativeLayout animationView) {
        this.layout = animationView;
    }

    @Override
    public void run() {
        if (layout != null) {
            // Moves from one full own height below to its resting position.
            final TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(400);
            //noinspection Convert2Lambda
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Visibility is set before the animation starts, so the slide is drawn from
                    // its start.
                    layout.setVisibility(View.VISIBLE);
                    layout.startAnimation(animation);
                }
            }, 500);
        }
    }

}
