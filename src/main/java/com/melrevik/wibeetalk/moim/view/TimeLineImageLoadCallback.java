/*
 * Puts a loaded profile thumbnail into a MoimTimeLineItemView and tags the image view with the URL
 * it came from; failures and load start change nothing.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class TimeLineImageLoadCallback implements ImageLoadCallback
{
    final MoimTimeLineItemView view;
    final String                url;

    TimeLineImageLoadCallback(final MoimTimeLineItemView view, final String url)
    {
        this.view = view;
        this.url = url;
    }

    @Override
    public final void onLoadFailed(final int errorCode)
    {

    }

    @Override
    public final void onImageLoaded(final BitmapDrawable drawable)
    {
        // A null drawable leaves both the image and its tag untouched, so this callback tags the
        // view only with a URL whose image it displayed.
        if (drawable != null)
        {
            this.view.profileImage.setImageDrawable(drawable);
            this.view.profileImage.setTag(this.url);
        }
    }

    @Override
    public final void onLoadStarted()
    {

    }
}
