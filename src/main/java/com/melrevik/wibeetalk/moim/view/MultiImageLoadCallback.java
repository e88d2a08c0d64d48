/*
 * Writes the outcome of one thumbnail load into an ImageView and keeps the view's tag in step with
 * what it shows: the thumbnail key after success, null after failure. MoimMultiImageAdapter reads
 * that tag to decide whether to reset the cell to its loading placeholder.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

final class MultiImageLoadCallback implements ImageLoadCallback
{
    final MoimMultiImageAdapter adapter;
    final ImageView            imageView;
    final PostFileInfo          item;

    MultiImageLoadCallback(final MoimMultiImageAdapter adapter, final ImageView imageView, final PostFileInfo item)
    {
        this.adapter = adapter;
        this.imageView = imageView;
        this.item = item;
    }

    @Override
    public final void onLoadFailed(final int errorCode)
    {
        // The failure icon is centred without cropping, while a loaded photo uses CENTER_CROP to
        // fill the square cell.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.ic_loading_pic_default_fail);
        imageView.setTag(null);
    }

    @Override
    public final void onImageLoaded(final BitmapDrawable drawable)
    {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(drawable);
        imageView.setTag(item.getAttachKeyThumb());
    }

    @Override
    public final void onLoadStarted()
    {

    }
}
