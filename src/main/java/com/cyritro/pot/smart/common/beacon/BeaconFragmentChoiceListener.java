/*
 * Forwards confirm and cancel from a two-button dialog to the same-named methods on the fragment's
 * listener.
 */
package com.cyritro.pot.smart.common.beacon;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class BeaconFragmentChoiceListener implements ConfirmCancelCallback {
	final BeaconPushPopup.BeaconPushPopupFrag fragment;

	BeaconFragmentChoiceListener(BeaconPushPopup.BeaconPushPopupFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm() {
		// The listener is read on each call, so one set after construction still receives the
		// event; while it is null the call is dropped.
		if (this.fragment.listener != null) {
			this.fragment.listener.onConfirm();
		}
	}

	@Override
	public final void onCancel() {
		if (this.fragment.listener != null) {
			this.fragment.listener.onCancel();
		}
	}
}
