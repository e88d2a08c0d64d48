/*
 * Completion handler for a room alarm toggle. The progress bar is hidden for every result. On
 * success, and only while a chat activity exists, the room's alarm flag is set to the inverse of
 * alarmOn and the alarm setting is redrawn.
 */
package com.melrevik.wibeetalk.fragments;

import android.widget.ProgressBar;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

final class RoomAlarmCallback implements ResultCallback
{
    final RightSideMenuAlarmClickListener owner;
    /**
     * Alarm state from before the request; the stored value becomes its inverse.
     */
    final boolean alarmOn;

    RoomAlarmCallback( RightSideMenuAlarmClickListener owner, boolean alarmOn )
    {
        this.owner = owner;
        this.alarmOn = alarmOn;
    }

    @Override
    public final void onResult( boolean success )
    {
        owner.fragment.chatRoom.setProgressVisibility( ProgressBar.GONE );
        if ( success )
        {
            if ( ChatRoomManager.getInstance( owner.fragment.chatRoom ).chatActivity == null )
                return;
            owner.fragment.chatRoom.roomInfo.setRoomAlarm( !alarmOn );
            owner.fragment.refreshAlarmSetting();
        }
    }
}
