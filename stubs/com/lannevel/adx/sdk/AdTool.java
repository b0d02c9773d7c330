/*
 * Stand-in for the ADX SDK's entry point (stubs/): keeps the Context and the settings it is handed
 * at init, and answers through its manager.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdTool {
    private static final AdTool INSTANCE = new AdTool();
    private Context context;
    private AdxManager manager = new AdxManager(new AdSetting());

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, String settingsJson) {
        this.context = context;
        manager = new AdxManager(new Gson().fromJson(settingsJson, AdSetting.class));
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return manager;
    }
}
