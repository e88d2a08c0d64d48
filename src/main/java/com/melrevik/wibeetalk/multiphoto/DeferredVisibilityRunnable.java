/*
 * Runnable that decides whether one adapter page should start its video. It does nothing unless
 * video autoplay is on. A cached video file plays at once. A missing one plays only while the
 * network is connected; otherwise the page's progress view is made visible instead.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.VideoCache;

import java.io.File;

final class DeferredVisibilityRunnable implements Runnable {

    final MultiPhotoPagerAdapter owner;
    final int index;
    final View progressView;
    
    DeferredVisibilityRunnable(MultiPhotoPagerAdapter owner, int index, View progressView)
    {
        this.owner = owner;
        this.index = index;
        this.progressView = progressView;
    }

    @Override
    public final void run()
    {
        if(PreferenceStore.isVideoProfileAutoPlay(owner.context))
        {
            // The cache is keyed by the item's path after PreferenceStore.buildFilePath turns it
            // into a file path, and the same index picks the item and the page to play.
            File vfile = VideoCache.getInstance(owner.context).getVideoFile(PreferenceStore.buildFilePath(owner.context, owner.items.get(index).path));
            if(vfile == null || !vfile.exists())
            {
                if(PreferenceStore.isNetworkConnected(owner.context))
                    owner.playVideo(index);
                else
                    progressView.setVisibility(View.VISIBLE);
            } else
            {
                owner.playVideo(index);
            }
        }
    }
}
