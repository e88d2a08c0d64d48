/*
 * Applies a transfer result to the input fragment. On success it pops the top back-stack entry and
 * switches the fragment to mode 1. It stores the amount, real name and bank info id as presets,
 * adds the receiver number to receiverIds and redraws the view. On failure it finishes the
 * activity.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import java.util.ArrayList;

final class SendInputResultListener implements TransferResultCallback {
	final PaySendInputFragment fragment;
	SendInputResultListener(PaySendInputFragment fragment_) {
		fragment = fragment_;
	}
	@Override public final void onTransferResult(boolean isSucceed, String receiverUserNo, String receiverRealName, String receiverAmount, String bankInfoId) {
		if (fragment.getActivity() == null)
			return;
		if (isSucceed) {
			fragment.getFragmentManager().popBackStack();
			fragment.mode = 1;
			fragment.presetAmount = receiverAmount;
			fragment.presetRealName = receiverRealName;
			fragment.presetReceiver = bankInfoId;
			// receiverIds holds no duplicates: the list is created on first use, and after that a
			// number is added only when it is absent.
			if (fragment.receiverIds == null) {
				fragment.receiverIds = new ArrayList<String>();
				fragment.receiverIds.add(receiverUserNo);
			}
			else if (!fragment.receiverIds.contains(receiverUserNo)) {
				fragment.receiverIds.add(receiverUserNo);
			}
			fragment.refreshView();
		}
		else 
			fragment.getActivity().finish();
	}
}
