/*
 * Handles the result of creating a chat room for a dutch-pay request. Unless the owning activity
 * is flagged destroyed, it opens the room when a room index came back, then shows the
 * request-success toast and finishes the activity.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.RoomListener;
import com.melrevik.wibeetalk.fragments.ChattingFragment;

final class RoomCreateResultHandler implements RoomListener
{
    final DutchPayRoomCallback owner;

    RoomCreateResultHandler(DutchPayRoomCallback instance)
    {
        owner = instance;
    }

    @Override
    public final void onRoomResult(RoomInfo roomInfo, boolean success)
    {
        // CHECK IF THIS ACTIVITY HAS BEEN DESTROYED
        if (owner.activity.destroyed)
        {
            return;
        }
        if (success && roomInfo != null)
        {
            if (roomInfo.getRoomIdx() != null)
            {
                String roomIdx = roomInfo.getRoomIdx();
                ChattingFragment.openRoomById(owner.context, roomIdx);
            }
        }

        // The toast and finish also run when success is false or no room index arrived.
        String message = owner.activity.getString(R.string.wibeetalk_dutch_pay_request_success);

        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();

        owner.activity.finish();
    }
}
