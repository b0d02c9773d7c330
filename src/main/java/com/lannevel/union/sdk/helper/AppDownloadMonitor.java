/*
 * Registers a one-shot package-added receiver for an ad's app and reports the install when that
 * package appears.
 */
package com.lannevel.union.sdk.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;

/**
 * Waits for a downloaded ad app's package to be installed, then reports the install once.
 */
public final class AppDownloadMonitor {

    public static void monitor(final String pkgName, final AdInfo adInfo) {
        // An empty name registers nothing, so that ad's install is never reported.
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package URI, and without the scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        AdUnionTool.getAdTool().getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The package name is the URI's scheme-specific part. Installs of other packages
                // are ignored, and the receiver stays registered.
                if (intent.getData() != null && TextUtils.equals(pkgName, intent.getData().getSchemeSpecificPart())) {
                    // Unregistering comes before reporting, so the install is reported once. If
                    // the package is never installed, the receiver is never removed.
                    context.getApplicationContext().unregisterReceiver(this);
                    AdEventReporter.reportInstall(adInfo);
                }
            }
        }, filter);
    }
}
