/*
 * Toggles the chat room's alarm from the in-chat side menu. It reads the room's current alarm
 * flag, shows the room's progress indicator, and asks ChatRoomManager to set the opposite value.
 * The old flag is passed to RoomAlarmCallback for handling the reply.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

final class RightSideMenuAlarmClickListener implements View.OnClickListener {
    final RightSideMenuFragmentInChatting fragment;

    RightSideMenuAlarmClickListener(RightSideMenuFragmentInChatting fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        // The old value is kept so that RoomAlarmCallback receives what the room had before the
        // request.
        boolean roomAlarm = this.fragment.chatRoom.roomInfo.getRoomAlarm();
        // 0 is the value of View.VISIBLE.
        this.fragment.chatRoom.setProgressVisibility(0);
        ChatRoomManager.getInstance(this.fragment.getActivity()).requestRoomAlarm(this.fragment.getActivity(), !roomAlarm, this.fragment.chatRoom.getRoomId(), new RoomAlarmCallback(this, roomAlarm));
    }
}
