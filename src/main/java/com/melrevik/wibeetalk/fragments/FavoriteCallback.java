/*
 * Completion handler for a favorite toggle request. It hides the progress bar for every result.
 * Only on success does it refresh the chat activity, store the inverted flag on the room and
 * redraw the menu's favorite setting.
 */
package com.melrevik.wibeetalk.fragments;

import android.widget.ProgressBar;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

final class FavoriteCallback implements ResultCallback
{
    final FavoriteClickListener owner;
    final boolean favorite;

    FavoriteCallback( FavoriteClickListener owner, boolean favorite )
    {
        this.owner = owner;
        this.favorite = favorite;
    }

    @Override
    public final void onResult( boolean success )
    {
        owner.fragment.chatRoom.setProgressVisibility( ProgressBar.GONE );
        if ( success )
        {
            // Without a chat activity the local flag and the menu stay unchanged, even though the
            // request succeeded.
            if ( ChatRoomManager.getInstance( owner.fragment.chatRoom ).chatActivity == null )
                return;
            ChatRoomManager.getInstance( owner.fragment.chatRoom ).chatActivity.refresh();
            // favorite holds the value from before the click, so a room that was false becomes
            // true.
            owner.fragment.chatRoom.roomInfo.setRoomFavorite( !favorite );
            owner.fragment.refreshFavoriteSetting();
        }
    }
}
