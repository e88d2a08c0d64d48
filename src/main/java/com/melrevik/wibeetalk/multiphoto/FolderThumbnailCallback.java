/*
 * Receives the result of a folder thumbnail load started by FolderListAdapter.getView. It sets the
 * image only if the folder at the stored position still has the same first-item path. Start and
 * failure are ignored, so the placeholder stays.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class FolderThumbnailCallback
    implements ImageLoadCallback
{

    FolderThumbnailCallback(FolderListAdapter adapter, String path, int position, ImageView imageView)
    {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public final void onLoadStarted()
    {
    }

    @Override
    public final void onLoadFailed(int i)
    {
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable)
    {
        // the row may have been recycled for another folder meanwhile
        if(path != null && path.equals(adapter.folders.get(position).get(0).getFilePath()))
            imageView.setImageDrawable(drawable);
    }

    final FolderListAdapter adapter;
    final ImageView imageView;
    final String path;
    final int position;
}
