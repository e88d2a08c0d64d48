/*
 * Menu action that passes its NewTalkInfo to the activity's openFriendSelect and then dismisses
 * the menu dialog.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class ImageRemoveCallback implements ItemCallback {
    final NewTalkInfo info;
    final CustomAlertDialog menuDlg;
    final ImageDetailActivity activity;

    ImageRemoveCallback(ImageDetailActivity imageDetailActivity, NewTalkInfo newTalkInfo, CustomAlertDialog menuDlg) {
        this.activity = imageDetailActivity;
        this.info = newTalkInfo;
        this.menuDlg = menuDlg;
    }

    @Override
    public void onAction() {
        this.activity.openFriendSelect(this.info);
        // menuDlg may be null, in which case only the friend selection is opened.
        if (this.menuDlg != null) {
            this.menuDlg.dismiss();
        }
    }
}
