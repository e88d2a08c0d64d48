/*
 * Moves the gallery-loaded notification onto the thread of the Handler that was captured at click
 * time.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.Handler;

import com.melrevik.wibeetalk.chatmanage.GalleriesLoadListener;

final class GalleryLoadCallback implements GalleriesLoadListener
{
    final GalleryClickListener owner;
    final Handler handler;

    GalleryLoadCallback( GalleryClickListener owner, Handler handler )
    {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onGalleriesLoaded()
    {
        // Posting, rather than running directly, keeps the activity start on the handler's thread
        // whichever thread calls this method.
        handler.post( new GalleryStartRunnable( this ) );
    }
}
