/*
 * Click handler that ignores which view was clicked and plays the video of the page the adapter's
 * pager currently shows.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class ImageClickListener implements android.view.View.OnClickListener {

    final MultiPhotoPagerAdapter owner;
    
    ImageClickListener(MultiPhotoPagerAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        owner.playVideo(owner.pager.getCurrentItem());
    }
}
