/*
 * Increments a count in private shared preferences by reading it and writing it back. The count
 * starts from 0, so the first call stores 1.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannevel.union.sdk.AdUnionTool;

/**
 * Counts the full-screen and reward ads shown, in a count that lasts across starts.
 */
public final class UnionRewardAdCountUtils {
    static final String PREFS = "union_reward_ad";
    static final String KEY_COUNT = "count";

    public static void addRewardAdCount() {
        // Needs AdUnionTool initialised, since the preferences come from its context.
        SharedPreferences prefs = AdUnionTool.getAdTool().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1).apply();
    }
}
