/*
 * Builds the library's modal dialogs from string resources and leaves showing and dismissing to
 * the caller.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The library's dialogs.
 */
public final class UnionSDKDialog {

    /**
     * Hears which button of the download dialog was pressed, with one call per click, after which
     * the AlertDialog closes itself.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * Builds, without showing it, the dialog that asks before an app ad downloads: it names the app
     * (or the ad's title) and has cancel and download buttons.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // Prefers the top tracked activity, since an AlertDialog needs an activity window to show.
        // The given context is used only when no activity is tracked.
        Context dialogContext = activity != null ? activity : context;
        String name = "";
        if (adInfo != null) {
            // title is used only when appName is null; if both are null, the title line gets an
            // empty name.
            name = adInfo.appName != null ? adInfo.appName : adInfo.title;
        }
        return new AlertDialog.Builder(dialogContext)
                .setTitle(dialogContext.getString(R.string.download_dialog_title, name == null ? "" : name))
                .setMessage(R.string.download_dialog_message)
                .setNegativeButton(R.string.download_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // listener must not be null, because both buttons call it without a check.
                        listener.onCancel();
                    }
                })
                .setPositiveButton(R.string.download_dialog_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }
}
