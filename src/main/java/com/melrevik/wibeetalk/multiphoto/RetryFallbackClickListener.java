/*
 * ThumbnailLoadCallback sets this on the button when autoplay is on but there is neither a cached
 * video nor a network; a click plays the current page.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class RetryFallbackClickListener implements android.view.View.OnClickListener {

    final ThumbnailLoadCallback owner;
    
    RetryFallbackClickListener(ThumbnailLoadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.owner.playVideo(owner.owner.pager.getCurrentItem());
    }
}
