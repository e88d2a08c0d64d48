/*
 * Handles the result of one member thumbnail load into a given ImageView: success shows the bitmap
 * and tags the view with the user index, failure shows the default profile drawable, and load
 * start does nothing.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class MemberProfileImageCallback implements ImageLoadCallback
{
    final MoimMemberListAdapter adapter;
    final ImageView             imageView;
    final UserInfo              user;

    MemberProfileImageCallback(final MoimMemberListAdapter adapter, final ImageView imageView, final UserInfo user)
    {
        this.adapter = adapter;
        this.imageView = imageView;
        this.user = user;
    }

    @Override
    public final void onLoadFailed(final int errorCode)
    {
        DrawableLoader.setImageView(this.adapter.getContext(), this.imageView, "img_profile_default_s_01");
    }

    @Override
    public final void onImageLoaded(final BitmapDrawable drawable)
    {
        this.imageView.setImageDrawable(drawable);
        // MoimMemberListAdapter compares this useridx tag on rebind, so a view already showing
        // this user is not reset to the default image.
        this.imageView.setTag(this.user.useridx());
    }

    @Override
    public final void onLoadStarted()
    {

    }

}
