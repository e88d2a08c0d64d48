/*
 * Click handler that, only when Global.canClick() allows it, asks the owning ImageFolderActivity
 * to request video permission.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ActivityBackClickListener implements View.OnClickListener {
    final ImageFolderActivity activity;
    ActivityBackClickListener(ImageFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!Global.canClick()) return;

        activity.requestVideoPermission();
    }
}
