/*
 * Action of the cellular alert dialog built in FileInfoCallback2. It dismisses the alert, then
 * opens a ContentsDownloadDialog for the parent's video alias with stopped set,
 * VideoDownloadCallback listening and the tag "popup".
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class VideoUploadAlertCallback implements SimpleActionCallback {
    final CustomAlertDialog dlg;
    final FileInfoCallback2 parent;

    VideoUploadAlertCallback(FileInfoCallback2 fileInfoCallback2, CustomAlertDialog dlg) {
        this.parent = fileInfoCallback2;
        this.dlg = dlg;
    }

    @Override
    public void onAction() {
        if (this.dlg != null) {
            this.dlg.dismiss();
        }
        ContentsDownloadDialog contentsDownloadDialog = new ContentsDownloadDialog();
        String alias = this.parent.alias;
        contentsDownloadDialog.addVideo(alias);
        // FileInfoCallback2's direct path sets stopped to true as well, so both routes open the
        // dialog in the same state.
        contentsDownloadDialog.stopped = true;
        final SelectionListener callback = new VideoDownloadCallback(this);
        contentsDownloadDialog.setListener(callback);
        contentsDownloadDialog.show(this.parent.parent.activity.getSupportFragmentManager(), "popup");
    }
}
