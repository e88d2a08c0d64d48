/*
 * Runs once the leave-room request answers, whatever the outcome. It hides the progress bar and
 * reloads the room list, which chains to RoomExitFinishCallback. It also refreshes the badge.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatManager;

final class RoomExitCallback implements ResultCallback {
	final RoomExitListener owner;
	
	RoomExitCallback(final RoomExitListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onResult(boolean success) {
		if(owner.owner.activity.destroyed) return;
		owner.owner.activity.progressBar.setVisibility(View.GONE);
		ChatManager.getInstance(owner.owner.activity.getApplicationContext()).requestChatRooms(owner.owner.activity.getApplicationContext(), new RoomExitFinishCallback(this));
		ChatManager.getInstance(owner.owner.activity.getApplicationContext()).refreshBadge(owner.owner.activity.getApplicationContext());
	}
}
