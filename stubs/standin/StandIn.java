/*
 * Shared by the ad networks' stand-ins in stubs/ (not part of any SDK): each load answers on the
 * main looper, from its input alone, and a view ad counts as shown once its view reaches a window.
 */
package standin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public final class StandIn {
    /** The error code that every stand-in answers for a load without a unit id. */
    public static final int NO_UNIT_ID = 40004;

    /** Posts the load's answer: fill when a unit id is given, fail when it is empty. */
    public static void answer(String unitId, Runnable fill, Fail fail) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                fail.onError(NO_UNIT_ID, "no unit id");
            } else {
                fill.run();
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Runs show once, when the view is first attached to a window, and click on each tap (when given). */
    public static void watch(View view, Runnable show, Runnable click) {
        if (click != null) {
            view.setOnClickListener(v -> click.run());
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                show.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface Fail {
        void onError(int code, String message);
    }
}
