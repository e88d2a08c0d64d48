/*
 * Handles the favorite menu item. It closes the menu dialog and asks the chat manager to set the
 * room's favorite flag to the opposite of favorite. It then flips the local flag on the room.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class RoomFavoriteToggleAction implements ItemCallback {
	final ChatroomSearchActivity activity;
	final CustomAlertDialog dialog;
	final boolean favorite;
	final RoomInfo room;
	
	RoomFavoriteToggleAction(final ChatroomSearchActivity activity, final CustomAlertDialog dialog, final boolean favorite, final RoomInfo room){
		this.activity = activity;
		this.dialog = dialog;
		this.favorite = favorite;
		this.room = room;
	}
	
	@Override
    public void onAction() {
        dialog.dismiss();
        ChatManager.getInstance(activity.getApplicationContext()).requestRoomFavorite(activity.getApplicationContext(), !favorite, room.getRoomIdx(), new RoomFavoriteToggleCallback(this));
        // The local flag changes right after the request is sent. RoomFavoriteToggleCallback does
        // not revert it on failure.
        room.setRoomFavorite(!favorite);
    }
}
