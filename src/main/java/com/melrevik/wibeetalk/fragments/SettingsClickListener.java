/*
 * Opens the chat room settings screen for the current room, started from the chat room itself with
 * startActivityForResult, so that activity, not this menu fragment, receives the result under
 * request code 1661.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.ChatRoomSettingsActivity;

final class SettingsClickListener implements OnClickListener
{
    final RightSideMenuFragmentInChatting fragment;

    SettingsClickListener( RightSideMenuFragmentInChatting fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view )
    {
        if ( !Global.canClick() )
            return;
        // The room's loading state is cleared before leaving it.
        fragment.chatRoom.setLoading( false );
        Intent intent = new Intent( fragment.getActivity(), ChatRoomSettingsActivity.class );
        intent.putExtra( "roomidx", fragment.chatRoom.roomInfo.getRoomIdx() );
        fragment.chatRoom.startActivityForResult( intent, 1661 );
    }
}
