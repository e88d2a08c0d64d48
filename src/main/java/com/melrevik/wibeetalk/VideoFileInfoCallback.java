/*
 * Handles the result of the file-info lookup that VideoPlayCallback starts for a video alias. It
 * hides the progress bar, reads the reported file size and asks FileInfoManager whether a cellular
 * warning is needed. With a warning it shows a confirm dialog whose callback opens the download
 * dialog. Without one it opens the download dialog at once. The alias and uri it keeps are read by
 * both callbacks it creates.
 */
package com.melrevik.wibeetalk;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.Map;

final class VideoFileInfoCallback implements MapResultCallback {
    final VideoPlayCallback parent;
    final String alias;
    final String uri;

    VideoFileInfoCallback(VideoPlayCallback videoPlayCallback, String alias, String uri) {
        this.parent = videoPlayCallback;
        this.alias = alias;
        this.uri = uri;
    }

    @Override
    public void onResult(boolean result, Map<String, Object> map) {
        // Hidden before the null check, so the bar goes away even when no dialog follows.
        this.parent.activity.progressBar.setVisibility(View.GONE);

        // A null map ends the flow with no dialog, and the result flag is not read here.
        if (map != null) {
            if (map.get("fileName") != null) {
                map.get("fileName");
            }
            long fileSize;
            if (map.get("fileSize") == null) {
                fileSize = -1L;
            } else {
                // Parsing through toString accepts a Long, an Integer or a numeric String, so
                // "1048576" becomes 1048576L. Non-numeric text throws NumberFormatException.
                fileSize = Long.valueOf(map.get("fileSize").toString());
            }
            FileInfoManager info = FileInfoManager.getInstance();
            SpannableStringBuilder builder = info.buildCellularAlert(this.parent.activity, fileSize);
            // A non-null message means a warning must be confirmed first, and
            // VideoUploadAlertCallback opens the download dialog on confirm.
            if (builder != null) {
                CustomAlertDialog dlg = new CustomAlertDialog(this.parent.activity);
                dlg.setTitleText(this.parent.activity.getString(R.string.dontalk_video_content_upload_alert_title));
                VideoUploadAlertCallback callback = new VideoUploadAlertCallback(this, dlg);
                dlg.showSpannableMessage(builder, callback);
                dlg.show();
            } else {
                ContentsDownloadDialog contentsDownloadDialog = new ContentsDownloadDialog();
                contentsDownloadDialog.addVideo(this.alias);
                contentsDownloadDialog.stopped = true;
                // This listener plays the video only if the file at uri exists.
                final SelectionListener callback = new VideoDownloadCheckCallback(this);
                contentsDownloadDialog.setListener(callback);
                contentsDownloadDialog.show(this.parent.activity.getSupportFragmentManager(), "popup");
            }
        }
    }

}
