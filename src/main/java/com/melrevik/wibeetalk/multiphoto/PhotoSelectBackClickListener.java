/*
 * Goes back one step by popping the fragment manager's back stack when clicked; the activity is
 * not finished here.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

final class PhotoSelectBackClickListener
    implements android.view.View.OnClickListener
{

    PhotoSelectBackClickListener(MultiPhotoSelectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.getFragmentManager().popBackStack();
    }

    final MultiPhotoSelectFragment fragment;
}
