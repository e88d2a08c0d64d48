/*
 * Opens the room gallery in two steps: a click refreshes the room through ChatRoomManager, and
 * GalleryLoadCallback, holding a Handler, takes over once the refresh reports back.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

final class GalleryClickListener implements OnClickListener
{
    final RightSideMenuFragmentInChatting fragment;

    GalleryClickListener( RightSideMenuFragmentInChatting fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View v )
    {
        if ( !Global.canClick() )
            return;
        // Handler() binds to the click's thread, which is the UI thread, so later work can be
        // posted back to it.
        ChatRoomManager.getInstance( fragment.getActivity() ).refreshRoom( fragment.chatRoom, fragment.chatRoom.roomInfo.getRoomIdx(), new GalleryLoadCallback( this, new Handler() ) );
    }
}
