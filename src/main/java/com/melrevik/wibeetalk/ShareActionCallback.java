/*
 * Menu action that shares the talk item by type. An image goes through Global.shareImage, with
 * ShareResultCallback reporting back. A video is shared as text holding the file path that
 * PreferenceStore builds from its video URL. Other types share nothing, and the menu dialog is
 * dismissed in every case.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class ShareActionCallback implements ItemCallback {
    final NewTalkInfo info;
    final CustomAlertDialog menuDlg;
    final ImageDetailActivity activity;

    ShareActionCallback(ImageDetailActivity activity, NewTalkInfo newTalkInfo, CustomAlertDialog menuDlg) {
        this.activity = activity;
        this.info = newTalkInfo;
        this.menuDlg = menuDlg;
    }

    @Override
    public void onAction() {
        String type = null;
        // A failing getType is only logged, leaving type null so neither branch runs.
        try {
            type = info.getType();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if ("image".equals(type)) {
            // The progress bar shown here is hidden again by ShareResultCallback.
            activity.progressBar.setVisibility(View.VISIBLE);
            Global.shareImage(this.activity, this.info.getImageUrl(), new ShareResultCallback(this.activity));
        } else if ("video".equals(type)) {
            String path = PreferenceStore.buildFilePath(this.activity, this.info.getVideoUrl());
            Global.shareText(this.activity, path);
        }
        if (this.menuDlg != null) {
            this.menuDlg.dismiss();
        }
    }
}
