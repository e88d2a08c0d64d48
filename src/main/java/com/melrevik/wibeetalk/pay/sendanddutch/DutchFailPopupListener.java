/*
 * Closes the dutch information screen when the user acknowledges the account-request failure
 * popup, unless the activity is already destroyed.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class DutchFailPopupListener implements SimpleActionCallback {
	final DutchRequestAccountListener parent;
	DutchFailPopupListener(DutchRequestAccountListener parent_) {
		parent = parent_;
	}
	@Override public final void onAction() {
		if (PaySendDutchInformationActivity.isDestroyed(parent.listener.activity))
			return;
		parent.listener.activity.finish();
	}
}
