/*
 * Opens the multi-photo picker with GIFs allowed and caps the selection so that the photos already
 * in the list plus the new picks come to at most 50; the result returns under request code 1000.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.multiphoto.ImageFolderActivity;

final class ImageSelectClickListener implements View.OnClickListener {

    final MoimPostingActivity activity;

    ImageSelectClickListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!Global.canClick()) {
            return;
        }

        activity.updatePhotoGuide();

        Intent intent = new Intent(activity, ImageFolderActivity.class);

        // Example: with 12 photos already in photoList, maxCount becomes 50 - 12 = 38; a null or
        // empty list leaves it at 50.
        int maxCount = 50;

        if (null != activity.photoList && activity.photoList.size() > 0)
            maxCount -= activity.photoList.size();

        intent.putExtra("maxSelectCount", maxCount);    //최대
        intent.putExtra("isGifEnable", true);
        intent.putExtra("mImageMode", 2);
        activity.startActivityForResult(intent, 1000);

    }
}
