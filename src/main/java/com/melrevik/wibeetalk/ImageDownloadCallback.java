/*
 * Menu action that downloads a single photo from the image detail screen. It dismisses the menu
 * dialog and wraps the photo in a one-item list for a new ContentsDownloadDialog. It attaches
 * ImageDownloadResultListener to report errors and shows the dialog under the tag "popup".
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.multiphoto.MultiPhotoInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

import java.util.ArrayList;
import java.util.List;

final class ImageDownloadCallback implements SimpleActionCallback {
    final CustomAlertDialog menuDlg;
    final MultiPhotoInfo photo;
    final ImageDetailActivity activity;

    ImageDownloadCallback(ImageDetailActivity imageDetailActivity, CustomAlertDialog menuDlg, MultiPhotoInfo photo) {
        this.activity = imageDetailActivity;
        this.menuDlg = menuDlg;
        this.photo = photo;
    }

    @Override
    public void onAction() {
        if (this.menuDlg != null) {
            this.menuDlg.dismiss();
        }
        ContentsDownloadDialog contentsDownloadDialog = new ContentsDownloadDialog();
        List<MultiPhotoInfo> photoList = new ArrayList<MultiPhotoInfo>();
        photoList.add(this.photo);
        contentsDownloadDialog.setItemsFromPhotos(photoList);
        // The listener keeps this callback as its parent, which lets it reach the activity when
        // results arrive after the menu is gone.
        SelectionListener listener = new ImageDownloadResultListener(this);
        contentsDownloadDialog.setListener(listener);
        contentsDownloadDialog.show(this.activity.getSupportFragmentManager(), "popup");
    }
}
