/*
 * Toggles translation for the current room: it reads the saved IS_TRANSLATE_ON flag, stores the
 * opposite, shows a toast only when turning it on, then refreshes the menu's translation display
 * and notifies the menu callback.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class TranslateToggleClickListener implements OnClickListener
{
    final RightSideMenuFragmentInChatting fragment;

    TranslateToggleClickListener( RightSideMenuFragmentInChatting fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view )
    {
        if ( !Global.canClick() )
            return;

        // Toggle translation
        if (fragment.chatRoom == null || fragment.chatRoom.roomInfo == null) return;
        
        // No saved settings counts as off, and parseBoolean gives false for null or any text but
        // "true", so a first click turns translation on.
        boolean savedTranslateOn = PreferenceStore.getInstance().loadRoomTranslateInfo(fragment.getActivity(),fragment.chatRoom.roomInfo.getRoomIdx()) != null 
        		&& Boolean.parseBoolean((String)PreferenceStore.getInstance().loadRoomTranslateInfo(fragment.getActivity(),fragment.chatRoom.roomInfo.getRoomIdx()).get("IS_TRANSLATE_ON"));
        
        PreferenceStore.getInstance().saveRoomTranslate(fragment.getActivity(), fragment.chatRoom.roomInfo.getRoomIdx(), !savedTranslateOn);
        if (!savedTranslateOn) {
        	Toast.makeText(fragment.chatRoom, R.string.wibeetalk_translate_on_toast, Toast.LENGTH_SHORT).show();
        }
        
        fragment.refreshTranslateSetting();
        // The callback is optional; onSecondary runs only when one is set.
        if (fragment.callback != null) fragment.callback.onSecondary();
    }
}
