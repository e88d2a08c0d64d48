/*
 * Receives a loaded profile image for the chat name edit activity. It copies the original, resized
 * and thumbnail paths and URIs, plus the bitmap, into the activity, then shows the bitmap and
 * switches to photo mode.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Bitmap;
import android.net.Uri;

final class ProfileUpdateListener implements com.melrevik.wibeetalk.userobject.UserProfileListener {

    final DontalkChatNameEditActivity activity;

    ProfileUpdateListener(DontalkChatNameEditActivity activity)
    {
        this.activity = activity;
        
    }
    
    @Override
    public final void onFinish()
    {
    }
    
    @Override
    public final void onProfileLoaded(Bitmap bitmap, String originalPath, Uri originalUri, String resizedPath, Uri resizedUri, String thumbnailPath, Uri thumbnailUri)
    {
        // Results that arrive after the activity is destroyed are dropped, so its views are not
        // touched.
        if(this.activity.destroyed) {
            return;
        }
        this.activity.originalPath = originalPath;
        // resizedPath goes into bitmapPath and resizedUri into bitmapUri, which are the fields the
        // activity reads under those names.
        this.activity.bitmapPath = resizedPath;
        this.activity.thumbnailPath = thumbnailPath;
        this.activity.originalUri = originalUri;
        this.activity.bitmapUri = resizedUri;
        this.activity.thumbUri = thumbnailUri;
        this.activity.profileBitmap = bitmap;
        this.activity.setProfileBitmap(bitmap);
        // The state is set before updateVideoIcon, which reads it to choose what to show.
        this.activity.mode = DontalkChatNameEditActivity.modePhoto;
        this.activity.updateVideoIcon();
    }
    
    @Override
    public final void onStart()
    {
        if(this.activity.destroyed) {
            return;
        }
    }
}
