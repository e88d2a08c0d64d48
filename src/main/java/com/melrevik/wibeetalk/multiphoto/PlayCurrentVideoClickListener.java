package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

/**
 * Confirm plays the video on the pager's current page.
 */
final class PlayCurrentVideoClickListener implements android.view.View.OnClickListener {

    final MultiPhotoPagerAdapter owner;
    
    PlayCurrentVideoClickListener(MultiPhotoPagerAdapter multiphotopageradapter)
    {
        owner = multiphotopageradapter;
    }

    @Override
    public final void onClick(View view)
    {
        owner.playVideo(owner.pager.getCurrentItem());
    }
}
