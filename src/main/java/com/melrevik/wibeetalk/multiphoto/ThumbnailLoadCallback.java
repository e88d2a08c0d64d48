/*
 * Image load callback for a video page's thumbnail that, once the picture arrives, decides whether
 * to autoplay and which click handler the play button gets. Both failure and start are ignored.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.VideoCache;

import java.io.File;

final class ThumbnailLoadCallback implements ImageLoadCallback {

    final MultiPhotoPagerAdapter owner;
    final ImageView imageView;
    final int index;
    final View button;
    
    ThumbnailLoadCallback(MultiPhotoPagerAdapter owner, ImageView imageView, int index, View button)
    {
        this.owner = owner;
        this.imageView = imageView;
        this.index = index;
        this.button = button;
    }

    @Override
    public final void onLoadFailed(int code)
    {
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable)
    {
        // The thumbnail becomes clickable only after a drawable has been set.
        if(imageView != null)
        {
            imageView.setImageDrawable(drawable);
            imageView.setOnClickListener(new ThumbnailClickListener(this));
        }
        File file = null;
        // -1 means no page is waiting to play. When this page is the waiting one,
        // ThumbnailRunnable is posted to run after this callback returns, and the position is
        // reset to -1 so no later thumbnail load starts it again.
        if(owner.playingPosition != -1)
        {
            file = VideoCache.getInstance(owner.context).getVideoFile(PreferenceStore.buildFilePath(owner.context, owner.items.get(owner.playingPosition).path));
            if(index == owner.playingPosition)
            {
                (new Handler()).post(new ThumbnailRunnable(this));
                owner.playingPosition = -1;
            }
        }
        // With autoplay off, the button always plays the current page when clicked.
        if(!PreferenceStore.isVideoProfileAutoPlay(owner.context))
        {
            button.setOnClickListener(new RetryClickListener(this));
            return;
        }
        // file stays null when no page was waiting. For example, with playingPosition -1 and no
        // network connection, the fallback listener is installed.
        if((file == null || !file.exists()) && !PreferenceStore.isNetworkConnected(owner.context))
            button.setOnClickListener(new RetryFallbackClickListener(this));
    }

    @Override
    public final void onLoadStarted()
    {
    }
}
