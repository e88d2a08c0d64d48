/*
 * Click handler reached through a thumbnail load callback; it plays the video on the current pager
 * page of that callback's adapter.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class RetryClickListener implements android.view.View.OnClickListener {

    final ThumbnailLoadCallback owner;
    
    RetryClickListener(ThumbnailLoadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.owner.playVideo(owner.owner.pager.getCurrentItem());
    }
}
