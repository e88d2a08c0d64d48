/*
 * Handles taps on the dutch information screen and routes them by view id. The join-service view
 * opens the join information, and the one-time receive text sends an account-request chat message.
 * Taps are ignored once the activity is destroyed or when Global.canClick refuses them.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

final class DutchInfoClickListener implements View.OnClickListener {
	final PaySendDutchInformationActivity activity;
	DutchInfoClickListener(PaySendDutchInformationActivity activity_) {
		activity = activity_;
	}
	@Override public final void onClick(View v) {
		if (PaySendDutchInformationActivity.isDestroyed(activity) || !Global.canClick())
			return;
		final int id = v.getId();
    	if (id == PaySendDutchInformationActivity.getJoinServiceView(activity).getId()) {
    		PaySendDutchInformationActivity.openJoinInformation(activity);
    	}
    	else if (id == PaySendDutchInformationActivity.getReceiveOneTimeText(activity).getId()) {
    		// The result goes to DutchRequestAccountListener, which shows a popup whose listener
    		// finishes the activity.
    		ChatRoomManager.getInstance(activity).sendRequestAccountMsg(activity, PaySendDutchInformationActivity.getReceivedExtra(activity), new DutchRequestAccountListener(this));
    	}
	}
}
