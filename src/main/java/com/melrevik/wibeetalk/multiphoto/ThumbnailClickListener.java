/*
 * Click handler put on a loaded thumbnail image. Through the thumbnail callback's adapter, it
 * calls onComplete when a callback is set.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class ThumbnailClickListener implements android.view.View.OnClickListener {

    final ThumbnailLoadCallback owner;
    
    ThumbnailClickListener(ThumbnailLoadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.owner.callback != null)
            owner.owner.callback.onComplete();
    }
}
