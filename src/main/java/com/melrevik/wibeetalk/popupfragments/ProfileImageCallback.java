/*
 * Binds one loaded thumbnail of a multi-profile list to the image view, progress bar and media
 * icon it was given. A successful load shows the image and hides the progress bar. It reveals the
 * media icon when the list entry at this position has media type 1. A failed load only hides the
 * progress bar. These views belong to one item, so several instances can run at once, one per list
 * position.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.MultiProfile;

import java.util.List;

final class ProfileImageCallback implements ImageLoadCallback {
    final MyProfilePopupFragment fragment;
    final RoundedImageView imageView;
    final ProgressBar progressBar;
    /**
     * A raw list whose elements are cast to MultiProfile when read, so position must be a valid
     * index into it and the entry must be a MultiProfile at load time.
     */
    final List profileList;
    final int position;
    final ImageView mediaIcon;

    ProfileImageCallback(MyProfilePopupFragment parent,
                         RoundedImageView imageView,
                         ProgressBar progressBar,
                         List profileList,
                         int position,
                         ImageView mediaIcon) {
        this.fragment = parent;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.profileList = profileList;
        this.position = position;
        this.mediaIcon = mediaIcon;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable image) {
        imageView.setImageDrawable(image);
        progressBar.setVisibility(View.GONE);
        // Media type 1 turns the icon on. Other types leave its visibility as it was, because
        // nothing here ever hides it.
        if (((MultiProfile) profileList.get(position)).getMediaType() == 1) {
            mediaIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoadFailed(int reason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadStarted() {
    }
}
