/*
 * Menu action that downloads one talk item. It dismisses the menu, puts the NewTalkInfo into a
 * one-item list for a new ContentsDownloadDialog, attaches NewTalkDownloadResultListener for error
 * reporting and shows the dialog under the tag "popup".
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

import java.util.ArrayList;

final class NewTalkDownloadCallback implements SimpleActionCallback {
    final NewTalkInfo info;
    final CustomAlertDialog menuDlg;
    final ImageDetailActivity activity;

    NewTalkDownloadCallback(ImageDetailActivity imageDetailActivity, CustomAlertDialog menuDlg, NewTalkInfo newTalkInfo) {
        this.activity = imageDetailActivity;
        this.menuDlg = menuDlg;
        this.info = newTalkInfo;
    }

    @Override
    public void onAction() {
        if (this.menuDlg != null) {
            this.menuDlg.dismiss();
        }
        ContentsDownloadDialog contentsDownloadDialog = new ContentsDownloadDialog();
        ArrayList<NewTalkInfo> talkList = new ArrayList<NewTalkInfo>();
        talkList.add(this.info);
        // setItemsFromTalk is used because the item is a NewTalkInfo; the photo download path uses
        // setItemsFromPhotos instead.
        contentsDownloadDialog.setItemsFromTalk(talkList);
        SelectionListener listener = new NewTalkDownloadResultListener(this);
        contentsDownloadDialog.setListener(listener);
        contentsDownloadDialog.show(this.activity.getSupportFragmentManager(), "popup");
    }
}
