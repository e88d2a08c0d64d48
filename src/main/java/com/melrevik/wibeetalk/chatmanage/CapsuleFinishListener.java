/*
 * Closes the capsule message screen when an icon load fails; success and cancellation are ignored.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class CapsuleFinishListener implements IconLoadListener {

	final CapsuleMessageActivity activity;

	CapsuleFinishListener(CapsuleMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {}

	@Override
	public void onFailure() {
		activity.finish();
	}

	@Override
	public void onCancelled() {}
}
