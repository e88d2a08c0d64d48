/*
 * Feeds one image load into the profile popup's large photo view. onLoadStarted shows a default
 * background chosen from the numeric user index, and onImageLoaded swaps in the loaded image. For
 * position 1, onImageLoaded may also start the video profile. onLoadFailed only hides the spinner.
 * Every method returns early once the fragment is destroyed.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfileBackgroundCallback implements ImageLoadCallback {
    final MyProfilePopupFragment fragment;
    final int position;
    final UserInfo info;
    ProfileBackgroundCallback(MyProfilePopupFragment parent, int position, UserInfo info) {
        this.fragment = parent;
        this.position = position;
        this.info = info;
    }
    @Override
    public final void onImageLoaded(BitmapDrawable image) {
        if(fragment.destroyed) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.photoView.setImageDrawable(image);
        fragment.photoView.setTag(0);

        // Only the load for position 1 can go on to start video; loads for any other position stop
        // after showing the image.
        if(position != 1) {
            return;
        }
        // On the user's own profile, video starts whenever the autoplay preference allows it. On
        // another user's profile it starts only while needsRefresh is set.
        if(UserManager.getInstance().getMyInfo().useridx().equals(fragment.userIdx)) {
            if(PreferenceStore.isVideoProfileAutoPlay( fragment.getActivity())) {
                fragment.bindVideo(info);
            }
        } else if(fragment.needsRefresh) {
            if(PreferenceStore.isVideoProfileAutoPlay(fragment.getActivity())) {
                fragment.bindVideo(info);
            }
            // The flag is cleared even when autoplay is off, so later position-1 loads for another
            // user show only the still image.
            fragment.needsRefresh = false;
        }
    }

    @Override
    public final void onLoadFailed(int reason) {
        if(fragment.destroyed) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadStarted() {
        if(fragment.destroyed) {
            return;
        }
        // The default background is picked from the user index converted to an int, and it stays
        // until onImageLoaded replaces it.
        DrawableLoader.setImageView(fragment.getActivity(), fragment.photoView, Global.chooseDefaultBackground(Global.Int(fragment.userIdx)));
    }
}
