/*
 * Fills the popup's invite user image view once that user's profile picture loads, and tags the
 * view with the user's index. A failed load puts a default profile drawable in its place. A null
 * bitmap on success leaves the view unchanged.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.image.DrawableLoader;

final class MoimPopupProfileImageCallback implements ImageLoadCallback {

    final MoimPopupFragment fragment;
    final UserInfo user;

    MoimPopupProfileImageCallback(MoimPopupFragment fragment, UserInfo user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onImageLoaded(BitmapDrawable theBitmap) {
        // Loads can finish after the popup is gone, so both result paths check destroyed before
        // touching views.
        if (fragment.destroyed) {
            return;
        }

        if (theBitmap != null) {
            fragment.inviteUserImage.setImageDrawable(theBitmap);
            fragment.inviteUserImage.setTag(user.useridx());
        }
    }

    @Override
    public void onLoadStarted() {
        // do nothing
    }

    @Override
    public void onLoadFailed(int aStatusCode) {
        if (fragment.destroyed) {
            return;
        }

        DrawableLoader.setImageView(fragment.getContext(), fragment.inviteUserImage, "img_profile_default_01");
    }
}
