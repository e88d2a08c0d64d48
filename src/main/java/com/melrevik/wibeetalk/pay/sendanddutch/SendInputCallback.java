/*
 * Links a send action back to the input fragment. Confirming finishes the host activity, and a
 * result is forwarded to dutchHelper only when it succeeded and dutchHelper is set.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

final class SendInputCallback implements SendActionCallback {
	final PaySendInputFragment fragment;
	SendInputCallback(PaySendInputFragment fragment_) {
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
