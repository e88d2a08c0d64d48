/*
 * Handles download events for the emoticon download activity. Failure sets the activity result to
 * 0 and success sets RESULT_OK. Success also refreshes emoticons in any open chat. A start event
 * marks the download as begun, dismisses the downloader and shows a message dialog whose dismissal
 * runs ActivityFinishOnDismiss.
 */
package com.melrevik.wibeetalk.store;

import android.app.Activity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class DownloadActivityListener implements PackageDownloaderListener {
        final EmoticonPackageDownloadActivity activity;

        DownloadActivityListener(EmoticonPackageDownloadActivity activity) {
                this.activity = activity;
        }

        @Override
        public final void onDownloadFailure(String content) {
                // Result 0 is set on failure and -1 (RESULT_OK) on success; callers tell the two
                // apart by this value.
                activity.setResult(0);
        }

        @Override
        public final void onDownloadSuccess(String content) {
                activity.setResult(Activity.RESULT_OK);
                // A success also refreshes the open chat's emoticons, if there is a chat activity.
                if (ChatManager.getInstance(activity).chatActivity != null) {
                        ChatManager.getInstance(activity).chatActivity.refreshEmoticons();
                }
        }

        @Override
        public final void onDownloadStart(EmoticonPackageDownloader downloader) {
                // A destroyed activity must not show a dialog, so the start event is dropped and
                // downloadStarted is left unchanged.
                if (activity.destroyed) {
                        return;
                }
                activity.downloadStarted = true;
                if (downloader != null) {
                        // A null downloader is allowed, and the dialog is shown either way.
                        downloader.dismiss();
                }
                CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
                // Only the message is set; both button texts are passed as null.
                alertDialog.setMessageWithButtons(activity.getString(R.string.dontalk_emoticon_download_already_installed), (String)null, (String)null);
                alertDialog.setOnDismissListener(new ActivityFinishOnDismiss(this));
                alertDialog.show();
        }
}
