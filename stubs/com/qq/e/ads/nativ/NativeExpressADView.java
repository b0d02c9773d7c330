/*
 * Stand-in for the gdt (Tencent) SDK's express feed view (stubs/): render answers on the main
 * looper, the view counts as shown once it reaches a window and a tap on it is a click. The
 * listener stays in a public field so that a caller can act as the user (close).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

public class NativeExpressADView extends FrameLayout {
    public final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        StandIn.watch(this, () -> listener.onADExposure(this), () -> listener.onADClicked(this));
    }

    public void render() {
        // Render always succeeds here, while the SDK can report onRenderFail.
        StandIn.post(() -> listener.onRenderSuccess(this));
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
