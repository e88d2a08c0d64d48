/*
 * Runnable posted by ThumbnailLoadCallback that decides whether to play its page's video. It acts
 * only when autoplay is on: a cached file plays at once, and a missing one plays only while the
 * network is connected.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.VideoCache;

import java.io.File;

final class ThumbnailRunnable implements Runnable {

    final ThumbnailLoadCallback owner;
    
    ThumbnailRunnable(ThumbnailLoadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        if(PreferenceStore.isVideoProfileAutoPlay(owner.owner.context))
        {
            // The item is looked up by the callback's own index, not by the pager's current item.
            File file = VideoCache.getInstance(owner.owner.context).getVideoFile(PreferenceStore.buildFilePath(owner.owner.context, owner.owner.items.get(owner.index).path));
            if(file == null || !file.exists())
            {
                if(PreferenceStore.isNetworkConnected(owner.owner.context))
                    owner.owner.playVideo(owner.index);
                else
                    owner.button.setVisibility(View.VISIBLE);
            } else
            {
                owner.owner.playVideo(owner.index);
            }
        }
    }
}
