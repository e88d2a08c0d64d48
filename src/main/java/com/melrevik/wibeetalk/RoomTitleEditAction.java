/*
 * Handles the rename menu item. It closes the menu dialog and gets the room's current title and
 * default name from the chat manager. It then opens the text edit activity for a result, with
 * those values and limits passed as extras.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class RoomTitleEditAction implements ItemCallback {
	final ChatroomSearchActivity activity;
	final CustomAlertDialog dialog;
	final RoomInfo room;
	
	RoomTitleEditAction(final ChatroomSearchActivity activity, final CustomAlertDialog dialog, final RoomInfo room){
		this.activity = activity;
		this.dialog = dialog;
		this.room = room;
	}
	
	@Override
    public void onAction() {
        dialog.dismiss();

        final String roomTitle = ChatManager.getInstance(activity.getApplicationContext()).getRoomTitle(activity.getApplicationContext(), room);
        final String defaultName = ChatManager.getInstance(activity.getApplicationContext()).getDefaultRoomName(activity.getApplicationContext(), room);

        final Intent intent = new Intent(activity, DontalkSimpleTextEditActivity.class);
        // The title extra carries a string resource id, not text.
        intent.putExtra("title", R.string.room_title_change);
        // The current title is used as the initial text, and the default name as the hint shown
        // when the field is empty.
        intent.putExtra("edit_data", roomTitle);
        intent.putExtra("hint", defaultName);
        intent.putExtra("room_idx", room.getRoomIdx());
        // Passes 30 as "max", true as "blank_prmit" and 1 as "mode". The edit activity reads these
        // under the same keys.
        intent.putExtra("max", 30);
        intent.putExtra("blank_prmit", true);
        intent.putExtra("mode", 1);

        // The activity's result handler must check for request code 1720 to pick up the new title.
        activity.startActivityForResult(intent, 1720);
    }
}
