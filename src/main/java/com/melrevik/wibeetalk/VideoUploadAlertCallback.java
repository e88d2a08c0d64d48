/*
 * Runs when the user confirms the cellular-data warning. It closes the warning dialog and opens
 * the download dialog for the alias kept by the VideoFileInfoCallback. It reaches the activity
 * through parent.parent.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class VideoUploadAlertCallback implements SimpleActionCallback {
    final CustomAlertDialog dlg;
    final VideoFileInfoCallback parent;

    VideoUploadAlertCallback(VideoFileInfoCallback fileInfoCallback, CustomAlertDialog dlg) {
        this.parent = fileInfoCallback;
        this.dlg = dlg;
    }

    @Override
    public void onAction() {
        // A null dialog is skipped, and the download dialog still opens.
        if (this.dlg != null) {
            this.dlg.dismiss();
        }
        // This mirrors the no-warning path in VideoFileInfoCallback but uses VideoDownloadCallback,
        // which plays the URI without a file check.
        ContentsDownloadDialog contentsDownloadDialog = new ContentsDownloadDialog();
        String alias = this.parent.alias;
        contentsDownloadDialog.addVideo(alias);
        contentsDownloadDialog.stopped = true;
        final SelectionListener callback = new VideoDownloadCallback(this);
        contentsDownloadDialog.setListener(callback);
        // The fragment manager comes from the VideoPlayCallback's activity, two parents up.
        contentsDownloadDialog.show(this.parent.parent.activity.getSupportFragmentManager(), "popup");
    }
}
