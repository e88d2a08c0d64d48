/*
 * When the send flow finishes, opens the chat room stored in the owning SendResultHandler and then
 * finishes that handler's activity.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import com.melrevik.wibeetalk.fragments.ChattingFragment;

final class SendCompleteFinishListener implements SendCompleteCallback {
	final SendResultHandler owner;
	SendCompleteFinishListener(SendResultHandler owner_) {
		owner = owner_;
	}
	@Override public final void onFinish() {
		ChattingFragment.openRoomById(owner.outer.context, owner.roomIdx);
		owner.outer.activity.finish();
	}
}
