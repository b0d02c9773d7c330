/*
 * Adds each shown app ad's package name to a string set in private shared preferences, so the
 * record lasts across starts.
 */
package com.lannevel.union.sdk.hz;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lannevel.union.sdk.AdUnionTool;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the packages of the app ads that were shown, across starts.
 */
public final class DownloadHelper {
    static final String PREFS = "union_download";
    static final String KEY_SHOWN = "shown_packages";

    public static void recordShownPackage(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        SharedPreferences prefs = AdUnionTool.getAdTool().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The stored set is copied because the set that preferences return must not be modified in
        // place.
        Set<String> shown = new HashSet<>(prefs.getStringSet(KEY_SHOWN, new HashSet<String>()));
        // A name already present leaves the set unchanged, although the write below still happens.
        shown.add(pkgName);
        // apply writes in the background, so a read right after this call still sees the new set
        // through the same preferences.
        prefs.edit().putStringSet(KEY_SHOWN, shown).apply();
    }
}
