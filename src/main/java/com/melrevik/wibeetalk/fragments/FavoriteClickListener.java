/*
 * Flips the current room's favorite flag by a request to ChatRoomManager, showing the room's
 * progress bar while the request runs; FavoriteCallback is built with the value read before the
 * request.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

final class FavoriteClickListener implements OnClickListener
{
    final RightSideMenuFragmentInChatting fragment;

    FavoriteClickListener( RightSideMenuFragmentInChatting fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( View view )
    {
        if ( !Global.canClick() )
            return;
        // Read before the request: for example, true here sends false, and the callback keeps
        // true.
        final boolean favorite = fragment.chatRoom.roomInfo.getRoomFavorite();
        fragment.chatRoom.setProgressVisibility( ProgressBar.VISIBLE );
        ChatRoomManager.getInstance( fragment.getActivity() ).requestRoomFavorite( fragment.getActivity(), !favorite, fragment.chatRoom.getRoomIdx(), new FavoriteCallback( this, favorite ) );
    }
}
