/*
 * Final step of the gallery flow: it clears the room's loading state and starts GalleryActivity
 * for the room, passing the room index, a gallery type and, when one exists, the index of the
 * room's last chat.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Intent;

import com.melrevik.wibeetalk.GalleryActivity;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

final class GalleryStartRunnable implements Runnable
{
    final GalleryLoadCallback owner;

    GalleryStartRunnable( GalleryLoadCallback owner )
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // Cleared before the activity check so the room is not left loading when the fragment has
        // already lost its activity.
        owner.owner.fragment.chatRoom.setLoading( false );
        if ( owner.owner.fragment.getActivity() == null )
            return;
        Intent intent = new Intent( owner.owner.fragment.getActivity(), GalleryActivity.class );
        intent.putExtra( "roomidx", owner.owner.fragment.chatRoom.roomInfo.getRoomIdx() );
        intent.putExtra( "gallery_type", 2 );
        NewTalkInfo lastChat = ChatRoomManager.getInstance( owner.owner.fragment.getActivity() ).getLastChat( owner.owner.fragment.chatRoom.roomInfo.getRoomIdx() );
        // Left out when ChatRoomManager has no last chat for the room.
        if ( lastChat != null )
            intent.putExtra( "lastIdxForCheck", lastChat.getIdx() );
        owner.owner.fragment.startActivity( intent );
    }
}
