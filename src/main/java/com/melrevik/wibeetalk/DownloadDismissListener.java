/*
 * Dismisses a confirmation dialog and, for a photo or video talk, opens a download popup for that
 * single item, with its status reported back to the gallery activity. Talks of any other type only
 * close the dialog.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class DownloadDismissListener implements ItemCallback {
    final GalleryActivity activity;
    final NewTalkInfo info;
    final CustomAlertDialog dialog;
    
    DownloadDismissListener(final GalleryActivity activity, final CustomAlertDialog dialog, final NewTalkInfo info) {
        this.activity = activity;
        this.dialog = dialog;
        this.info = info;
    }
    
    @Override
    public final void onAction() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // The type check is exact and case-sensitive, and a null type skips the download.
        if ("image".equals(this.info.getType()) || "video".equals(this.info.getType())) {
            final ContentsDownloadDialog contentsDownloadDialog = new ContentsDownloadDialog();
            final ArrayList<NewTalkInfo> list = new ArrayList<NewTalkInfo>();
            list.add(this.info);
            contentsDownloadDialog.setItemsFromTalk(list);
            contentsDownloadDialog.setListener(new GalleryStatusListener(activity));
            contentsDownloadDialog.show(activity.getSupportFragmentManager(), "popup");
        }
    }
}
