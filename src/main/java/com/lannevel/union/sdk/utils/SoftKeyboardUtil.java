/*
 * A single main-thread Runnable that reposts itself: each run hides the keyboard of the top
 * tracked activity, then schedules itself again CHECK_MS later, until stopped.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

/**
 * Keeps the soft keyboard hidden while an ad shows: from start to stop it hides the keyboard of the
 * current activity every CHECK_MS.
 */
public final class SoftKeyboardUtil implements Runnable {
    private static final SoftKeyboardUtil INSTANCE = new SoftKeyboardUtil();
    static final long CHECK_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SoftKeyboardUtil getInstance() {
        return INSTANCE;
    }

    public void startCheckKeyboardStatus() {
        // Removing first keeps a second start from running two loops at once.
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void stopCheckKeyboardStatus() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // With no tracked activity or window the run hides nothing but still reschedules, so the
        // loop keeps going until stop.
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        if (activity != null && activity.getWindow() != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        handler.postDelayed(this, CHECK_MS);
    }
}
