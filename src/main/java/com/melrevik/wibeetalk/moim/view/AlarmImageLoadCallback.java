/*
 * Applies images to a MoimAlarmListItemView's contents image for one URL: a placeholder when
 * loading starts, the bitmap when it arrives, and nothing on failure.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class AlarmImageLoadCallback implements ImageLoadCallback
{
    final MoimAlarmListItemView view;
    final String                url;

    AlarmImageLoadCallback(final MoimAlarmListItemView view, final String url)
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
        // This runs only while the view's tag under tag_friends_list_url still equals this URL. A
        // null URL, or a tag since set for another row, skips it.
        if (this.url != null && this.url.equals(this.view.contentsImage.getTag(R.string.tag_friends_list_url)))
        {
            this.view.contentsImage.setImageDrawable(drawable);
        }
    }

    @Override
    public final void onLoadStarted()
    {
        if (this.url != null && this.url.equals(this.view.contentsImage.getTag(R.string.tag_friends_list_url)))
        {
            this.view.contentsImage.setImageResource(R.drawable.ic_moim_pic_none02);
        }
    }
}
