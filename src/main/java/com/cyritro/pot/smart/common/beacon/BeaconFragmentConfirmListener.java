/*
 * Turns a single-button press into a cancel on the fragment's listener; nothing happens while that
 * listener is null.
 */
package com.cyritro.pot.smart.common.beacon;

import com.melrevik.wibeetalk.tools.ButtonCallback;

final class BeaconFragmentConfirmListener implements ButtonCallback {
	final BeaconPushPopup.BeaconPushPopupFrag fragment;

	BeaconFragmentConfirmListener(BeaconPushPopup.BeaconPushPopupFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		// Checked at press time, so a listener cleared earlier is skipped.
		if (this.fragment.listener != null) {
			this.fragment.listener.onCancel();
		}
	}

}
