/*
 * Puts a loaded profile image into a row's ImageView for MoimUsersListFragment and tags the view
 * with the user's index. When loading fails it shows a default drawable instead. Nothing changes
 * once the fragment is destroyed.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class ProfileImageCallback implements ImageLoadCallback {
    final MoimUsersListFragment fragment;
    final ImageView imageView;
    final UserInfo userInfo;

    ProfileImageCallback(MoimUsersListFragment fragment, ImageView imageView, UserInfo userInfo) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.userInfo = userInfo;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        if (!this.fragment.destroyed) {
            this.imageView.setImageDrawable(drawable);
            // The tag records which user the shown drawable belongs to, and it is set only after a
            // successful load.
            this.imageView.setTag(this.userInfo.useridx());
        }
    }

    @Override
    public final void onLoadFailed(int errorId) {
        if (!this.fragment.destroyed) {
        	DrawableLoader.setImageView( fragment.getContext(), imageView, "img_profile_default_s_01");
        }
    }

    /**
     * Nothing is shown while loading starts.
     */
    @Override
    public final void onLoadStarted() {
    }
}
