/*
 * Same flow as the normal-definition listener, for this button: the clicked view is passed as a
 * Button to onDefinitionButtonClick, then the menu is hidden and its arrow icon turned back up.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.View;
import android.widget.Button;

import com.melrevik.wibeetalk.R;

final class OriginalDefinitionClickListener
    implements android.view.View.OnClickListener
{

    OriginalDefinitionClickListener(MultiPhotoSelectFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        MultiPhotoSelectFragment.onDefinitionButtonClick(fragment, (Button)view);
        fragment.definitionMenu.setVisibility(View.GONE);
        fragment.definitionToggleIcon.setImageResource(R.drawable.icon_chat_album_up);
    }

    final MultiPhotoSelectFragment fragment;
}
