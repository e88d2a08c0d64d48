/*
 * Confirms leaving a room. It closes the confirmation dialog, shows the progress bar and asks the
 * chat manager to remove a one-element list holding this room's index. RoomExitCallback handles
 * the reply.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class RoomExitListener implements SimpleActionCallback {
	final RoomExitConfirmAction owner;
	final CustomAlertDialog dialog;
	
	RoomExitListener(final RoomExitConfirmAction owner, final CustomAlertDialog dialog){
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
    public void onAction() {
        if(dialog != null)
            dialog.dismiss();

        // The progress bar shown here is hidden again in RoomExitCallback.
        owner.activity.progressBar.setVisibility(View.VISIBLE);

        // The request takes a list, so the single room index is wrapped in one.
        final ArrayList<String> list = new ArrayList<String>();
        list.add(owner.room.getRoomIdx());
        ChatManager.getInstance(owner.activity.getApplicationContext()).requestOutOfRoomList(owner.activity.getApplicationContext(), list, new RoomExitCallback(this));
    }
}
