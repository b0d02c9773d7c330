/*
 * Holds the one library-wide entry point. init stores the application context, passes the settings
 * string to the ADX SDK and registers activity tracking. After that, getContext and getAppId serve
 * every channel helper, so init must run before any load.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The library's start: init keeps the application context, hands the settings to the ADX SDK and
 * follows the app's activities, so that every load can read them.
 */
public final class AdUnionTool {
    private static final AdUnionTool INSTANCE = new AdUnionTool();
    private Context context;

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * @param settings the ADX settings JSON (data.as[] per slot, app ids, backup lists, report url)
     */
    public void init(Context context, String settings) {
        // The application context is kept rather than the caller's, so the singleton never holds
        // an activity. It is also what the Application cast below relies on.
        this.context = context.getApplicationContext();
        AdTool.getAdTool().init(this.context, settings);
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public String getAppId(String sdk) {
        return AdTool.getAdTool().getAdxManager().getAppId(sdk);
    }

    public Context getContext() {
        // Null until init has run.
        return context;
    }
}
