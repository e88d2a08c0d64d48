/*
 * Reports a single-button press to the fragment's listener as onCancel, not onConfirm; the code
 * matches BeaconFragmentConfirmListener.
 */
package com.cyritro.pot.smart.common.beacon;

import com.melrevik.wibeetalk.tools.ButtonCallback;

final class BeaconFragmentPictureConfirmListener implements ButtonCallback {
	final BeaconPushPopup.BeaconPushPopupFrag fragment;

	BeaconFragmentPictureConfirmListener(BeaconPushPopup.BeaconPushPopupFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAction() {
		// Skipped while no listener is set.
		if (this.fragment.listener != null) {
			this.fragment.listener.onCancel();
		}
	}

}
