/*
 * Opens the image picker for a single item with GIFs disabled and mediaType 1. The result returns
 * under request code 1002, which is distinct from the 1000 that ImageSelectClickListener uses for
 * its multi-photo pick.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.multiphoto.ImageFolderActivity;

final class SingleImageSelectClickListener implements View.OnClickListener {
    final MoimPostingActivity activity;

    SingleImageSelectClickListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!Global.canClick()) {
            return;
        }

        activity.updatePhotoGuide();

        Intent intent = new Intent(activity, ImageFolderActivity.class);
        intent.putExtra("maxSelectCount", 1);    //최대
        intent.putExtra("isGifEnable", false);
        intent.putExtra("mImageMode", 2);
        intent.putExtra("mediaType", 1);
        activity.startActivityForResult(intent, 1002);
    }
}
