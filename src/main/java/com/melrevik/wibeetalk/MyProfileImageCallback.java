/*
 * Receives a profile image picked on the profile screen and uploads it through UserManager,
 * chaining MyProfileImageUploadCallback to refresh the screen afterwards. onStart and onFinish do
 * nothing.
 */
package com.melrevik.wibeetalk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.userobject.UserProfileListener;

final class MyProfileImageCallback implements UserProfileListener {

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onProfileLoaded(Bitmap image, String fileName, Uri fileUri, String bigFileName, Uri bigFileUri, String threeFileName, Uri threeFileUri) {
        if (activity.destroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        UserManager.getInstance().uploadProfile(activity, 0, image, fileName, fileUri, bigFileName, bigFileUri,
                threeFileName, threeFileUri, new MyProfileImageUploadCallback(this), null);
    }

    MyProfileImageCallback(MyProfileFragmentActivity activity) {
        this.activity = activity;
    }

    final MyProfileFragmentActivity activity;
}
