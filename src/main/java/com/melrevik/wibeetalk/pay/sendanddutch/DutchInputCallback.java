/*
 * Callback for the input fragment: confirming finishes the host activity, and only successful
 * results are forwarded to the fragment's dutch helper, when one is set.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

final class DutchInputCallback implements SendActionCallback {
	final PaySendInputFragment fragment;
	DutchInputCallback(PaySendInputFragment fragment_) {
		fragment = fragment_;
	}
	@Override public final void onConfirm() {
		fragment.getActivity().finish();
	}
	@Override public final void onResult(boolean isSucceed, String action) {
		if (isSucceed && fragment.dutchHelper != null)
			fragment.dutchHelper.onResult(isSucceed, action);
	}
}
