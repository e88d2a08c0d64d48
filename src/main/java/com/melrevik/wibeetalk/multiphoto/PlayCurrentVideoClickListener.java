/*
 * Click handler that holds only the adapter; each click reads the pager's current item at click
 * time and passes that index to playVideo.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

/**
 * Plays the video on the pager's current page.
 */
final class PlayCurrentVideoClickListener implements android.view.View.OnClickListener {

    final MultiPhotoPagerAdapter owner;
    
    PlayCurrentVideoClickListener(MultiPhotoPagerAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.playVideo(owner.pager.getCurrentItem());
    }
}
