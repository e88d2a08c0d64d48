/*
 * Tracks the thumbnail load of one grid item for PhotoSelectAdapter. The item is disabled when
 * loading starts or fails and enabled only when an image arrives, so the adapter's selection
 * methods ignore items without a thumbnail. On success the drawable is set on the view captured
 * when the load began.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class PhotoThumbnailCallback
    implements ImageLoadCallback
{

    PhotoThumbnailCallback(PhotoSelectAdapter adapter, MultiPhotoItem item, ImageView imageView)
    {
        this.adapter = adapter;
        this.item = item;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadStarted()
    {
        item.setEnabled(false);
        if(item.getRetryCount() == 0)
            imageView.setImageResource(R.drawable.ic_moim_pic_none01);
        else
        if(item.getRetryCount() == 0)
            imageView.setImageResource(R.drawable.ic_moim_video_none01);
    }

    @Override
    public final void onLoadFailed(int i)
    {
        item.setEnabled(false);
        // Only error code -6 changes the image; any other code leaves the item disabled with its
        // current image.
        if(i == -6)
        {
            if(item.getRetryCount() == 0)
            {
                imageView.setImageResource(R.drawable.ic_moim_pic_none01);
                return;
            }
            if(item.getRetryCount() == 0)
            {
                imageView.setImageResource(R.drawable.ic_moim_video_none01);
                return;
            } else
            {
                imageView.setImageResource(R.drawable.chat_ic_photo_expired_04);
                item.setEnabled(false);
                return;
            }
        } else
        {
            return;
        }
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable)
    {
        item.setEnabled(true);
        imageView.setImageDrawable(drawable);
    }

    final PhotoSelectAdapter adapter;
    final ImageView imageView;
    final MultiPhotoItem item;
}
