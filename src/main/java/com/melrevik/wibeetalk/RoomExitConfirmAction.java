/*
 * Runs from the first exit dialog: it closes that dialog and shows a second two-button
 * confirmation. That confirmation's handler is a RoomExitListener built from this action and the
 * new dialog, so the room reaches the listener through this object.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class RoomExitConfirmAction implements ItemCallback {
	final ChatroomSearchActivity activity;
	final CustomAlertDialog dialog;
	final RoomInfo room;
	
	RoomExitConfirmAction(final ChatroomSearchActivity activity, final CustomAlertDialog dialog, final RoomInfo room){
		this.activity = activity;
		this.dialog = dialog;
		this.room = room;
	}
	
	@Override
    public void onAction() {
        // The first dialog is closed before the second one is built, so only one is on screen.
        dialog.dismiss();

        final CustomAlertDialog alertDialog = new CustomAlertDialog(activity);
        alertDialog.showMessageWithTwoButtons(activity.getString(R.string.chatting_exit_confirm), null, null, activity.getString(R.string.chatting_exit_ok),
                new RoomExitListener(this, alertDialog));
        alertDialog.show();
    }
}
