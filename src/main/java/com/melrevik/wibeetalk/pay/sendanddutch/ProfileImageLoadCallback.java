/*
 * Completes an asynchronous profile image load for one RoundedImageView. On success it shows the
 * loaded drawable; on failure it shows a default small thumbnail chosen from the user's index.
 * Both paths first check that the view still carries the requested URL.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class ProfileImageLoadCallback implements ImageLoadCallback {
    final PaySendToMultipleUserFragment fragment;
    final String url;
    final RoundedImageView view;
    final UserInfo info;
    ProfileImageLoadCallback(PaySendToMultipleUserFragment fragment, String url, RoundedImageView view, UserInfo info) {
        this.fragment = fragment;
        this.url = url;
        this.view = view;
        this.info = info;
    }
    @Override
    public final void onLoadFailed(int code) {
        if (fragment.getActivity() == null) return;
        // Views can be reused for another user while a load is still pending. Comparing the URL
        // tag drops any result for a URL the view no longer shows, and a null url never matches.
        if (url != null && url.equals(view.getTag(R.string.tag_friends_list_url))) {
            // Global.chooseDefaultSmallThumbBackground picks the fallback from info.useridx()
            // after conversion by Global.Int.
            DrawableLoader.setImageView(fragment.getActivity(), view, Global
                    .chooseDefaultSmallThumbBackground(Global.Int(
                    info.useridx())));
        }
    }
    @Override
    public final void onLoadStarted() {
    }
    @Override
    public final void onImageLoaded(BitmapDrawable d) {
        if (fragment.getActivity() == null) return;
        // Applies the same stale-view check as onLoadFailed before showing the drawable.
        if (url != null && url.equals(view.getTag(R.string.tag_friends_list_url))) {
            view.setImageDrawable(d);
        }
    }
}
