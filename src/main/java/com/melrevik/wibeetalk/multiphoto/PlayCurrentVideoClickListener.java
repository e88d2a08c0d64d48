package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

/**
 * Confirm plays the video on the pager's current page.
 */
final class ConfirmClickListener implements android.view.View.OnClickListener {

    final MultiPhotoPagerAdapter owner;
    
    ConfirmClickListener(MultiPhotoPagerAdapter multiphotopageradapter)
    {
        owner = multiphotopageradapter;
    }

    @Override
    public final void onClick(View view)
    {
        owner.playVideo(owner.pager.getCurrentItem());
    }
}
