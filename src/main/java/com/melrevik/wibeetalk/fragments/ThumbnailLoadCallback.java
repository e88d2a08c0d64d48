/*
 * Image load callback for one friend thumbnail. It shows a default background while loading, then
 * the loaded bitmap. Each step acts only while the fragment is attached and the view's URL tag
 * still matches this load's tag.
 */
package com.melrevik.wibeetalk.fragments;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class ThumbnailLoadCallback implements ImageLoadCallback {
    final FriendSelectFragment fragment;
    final String tag;
    final RoundedImageView imageView;
    final UserInfo userInfo;

    ThumbnailLoadCallback(FriendSelectFragment fragment, String tag, RoundedImageView imageView, UserInfo userInfo) {
        this.fragment = fragment;
        this.tag = tag;
        this.imageView = imageView;
        this.userInfo = userInfo;
    }

    @Override
    public void onImageLoaded(BitmapDrawable drawable) {
        if (fragment.detached)
            return;
        // The view may have been reused for another user since the load began; comparing tags
        // stops a late result from overwriting the wrong row.
        if (tag != null &&
                tag.equals(imageView.getTag(R.string.tag_friends_list_url))) {
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public void onLoadStarted() {
        if (fragment.detached)
            return;
        if (tag != null &&
                tag.equals(imageView.getTag(R.string.tag_friends_list_url))) {
            // The placeholder comes from Global.chooseDefaultSmallThumbBackground, keyed on the
            // user's idx, so one user always gets the same default.
            DrawableLoader.setImageView(fragment.getActivity(), imageView, Global.chooseDefaultSmallThumbBackground(Global.Int(userInfo.useridx())));
        }
    }

    /**
     * Failures are ignored, leaving whatever placeholder is already shown.
     */
    @Override
    public void onLoadFailed(int percent) {
    }
}
