/*
 * Each click opens or closes the fragment's definition menu and swaps the arrow icon to match:
 * down while the menu is open, up while it is closed.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.R;

final class FolderPanelToggleListener
    implements android.view.View.OnClickListener
{

    FolderPanelToggleListener(MultiPhotoSelectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // 8 is View.GONE and 0 is View.VISIBLE; a menu left INVISIBLE matches neither branch, so
        // the click then does nothing.
        if(fragment.definitionMenu.getVisibility() == 8)
        {
            fragment.definitionMenu.setVisibility(View.VISIBLE);
            fragment.definitionToggleIcon.setImageResource(R.drawable.icon_chat_album_down);
        } else
        if(fragment.definitionMenu.getVisibility() == 0)
        {
            fragment.definitionMenu.setVisibility(View.GONE);
            fragment.definitionToggleIcon.setImageResource(R.drawable.icon_chat_album_up);
            return;
        }
    }

    final MultiPhotoSelectFragment fragment;
}
