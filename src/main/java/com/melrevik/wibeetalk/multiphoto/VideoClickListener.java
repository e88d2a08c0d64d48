/*
 * Click handler for a video page that resolves the item's path to a chat file and hands that file
 * to the adapter's scaleListener.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.tools.ChatFileTask;

import java.io.File;

final class VideoClickListener implements android.view.View.OnClickListener {

    final MultiPhotoPagerAdapter owner;
    final int position;
    
    VideoClickListener(MultiPhotoPagerAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        String filePath = null;
        filePath = owner.items.get(position).path;
        // getChatFile must return a non-null File, because its absolute path is read below.
        File vfile = ChatFileTask.getChatFile(owner.context, filePath);
        (new StringBuilder("getViewWithVideo() / vfile : ")).append(vfile.getAbsolutePath());
        // An existing file sends only its absolute path. A missing one also sends the original
        // item path, so the listener can fetch it. Nothing happens when scaleListener is null.
        if(vfile.exists())
        {
            if(owner.scaleListener != null)
            {
                owner.scaleListener.onSelected(vfile.getAbsolutePath());
                return;
            }
        } else
        if(owner.scaleListener != null)
        {
            owner.scaleListener.onSelected(vfile.getAbsolutePath(), filePath);
            return;
        }
    }
}
