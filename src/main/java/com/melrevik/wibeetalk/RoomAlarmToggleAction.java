/*
 * Handles the room alarm menu item. It closes the menu dialog and asks the chat manager to set the
 * room alarm to the opposite of alarmOn. It then flips the local flag on the room.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class RoomAlarmToggleAction implements ItemCallback {
	final ChatroomSearchActivity activity;
	final CustomAlertDialog dialog;
	final boolean alarmOn;
	final RoomInfo room;
	
	RoomAlarmToggleAction(final ChatroomSearchActivity activity, final CustomAlertDialog dialog, final boolean alarmOn, final RoomInfo room){
		this.activity = activity;
		this.dialog = dialog;
		this.alarmOn = alarmOn;
		this.room = room;
	}
	
	@Override
    public void onAction() {
        dialog.dismiss();
        ChatManager.getInstance(activity.getApplicationContext()).requestRoomAlarm(activity.getApplicationContext(), !alarmOn, room.getRoomIdx(), new RoomAlarmToggleCallback(this));
        // The local flag changes right after the request is sent, without waiting for the result.
        // RoomAlarmToggleCallback does not revert it on failure.
        room.setRoomAlarm(!alarmOn);
    }
}
