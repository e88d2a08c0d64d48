/*
 * Receives the edited profile fields: an image, a content string and two extra strings, each
 * string with a URI. It forwards them to UserManager.updateProfile and shows the progress overlay
 * while the update runs. The result arrives through a ProfileUpdateResultCallback that holds this
 * object and reaches the fragment through it. Nothing happens once the fragment is destroyed, and
 * onStart and onFinish do no work.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.userobject.UserProfileListener;

final class ProfileUpdateCallback implements UserProfileListener {
    final MyProfilePopupFragment fragment;
    ProfileUpdateCallback(MyProfilePopupFragment parent) {
        this.fragment = parent;
    }
    @Override
    public final void onProfileLoaded(Bitmap image,
                                      String content,
                                      Uri contentUri,
                                      String extra1,
                                      Uri extraUri1,
                                      String extra2,
                                      Uri extraUri2 ) {
        if(fragment.destroyed) {
            return;
        }
        fragment.progressBarLayer.setVisibility(View.VISIBLE);
        UserManager.getInstance().updateProfile(fragment.getActivity(), 0, image, content, contentUri, extra1, extraUri1, extra2, extraUri2, new ProfileUpdateResultCallback( this ), null );
    }

    @Override
    public final void onStart() {
        if(fragment.destroyed) {
            return;
        }
    }

    @Override
    public final void onFinish() {
    }
}
