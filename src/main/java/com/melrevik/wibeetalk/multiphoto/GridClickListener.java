/*
 * Click handler that ignores the clicked view and its stored page position, and calls the adapter
 * callback's onComplete when one is set.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class GridClickListener implements android.view.View.OnClickListener {

    final MultiPhotoPagerAdapter owner;
    final int position;
    
    GridClickListener(MultiPhotoPagerAdapter owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.callback != null)
            owner.callback.onComplete();
    }
}
