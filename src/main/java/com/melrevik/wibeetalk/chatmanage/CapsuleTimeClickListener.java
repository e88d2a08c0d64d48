/*
 * Opens the capsule time setting screen after closing the input panels, started for a result with
 * request code 23, which comes back through the activity's onActivityResult.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

final class CapsuleTimeClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;

	CapsuleTimeClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!ChatRoomActivity.canClick()) {
			return;
		}
		
		activity.hideInputPanels();
		
		Intent intent = new Intent(activity, CapsuleTimeSettingActivity.class);
		activity.startActivityForResult(intent, 23);
	}
	
}
