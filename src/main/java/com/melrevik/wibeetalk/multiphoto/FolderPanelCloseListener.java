/*
 * Hides the fragment's definition menu and resets its toggle icon to the up arrow, the same closed
 * state that the toggle listener sets.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.R;

final class FolderPanelCloseListener
    implements android.view.View.OnClickListener
{

    FolderPanelCloseListener(MultiPhotoSelectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.definitionMenu.setVisibility(View.GONE);
        fragment.definitionToggleIcon.setImageResource(R.drawable.icon_chat_album_up);
    }

    final MultiPhotoSelectFragment fragment;
}
