/*
 * Forwards confirm and cancel from a two-button dialog to the fragment's listener; the code
 * matches BeaconFragmentChoiceListener.
 */
package com.cyritro.pot.smart.common.beacon;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class BeaconFragmentPictureChoiceListener implements ConfirmCancelCallback {
	final BeaconPushPopup.BeaconPushPopupFrag fragment;

	BeaconFragmentPictureChoiceListener(BeaconPushPopup.BeaconPushPopupFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm() {
		if (this.fragment.listener != null) {
			this.fragment.listener.onConfirm();
		}
	}

	@Override
	public final void onCancel() {
		// A null listener turns both callbacks into no-ops rather than a NullPointerException.
		if (this.fragment.listener != null) {
			this.fragment.listener.onCancel();
		}
	}
}
