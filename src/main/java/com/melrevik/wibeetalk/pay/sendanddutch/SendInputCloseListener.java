/*
 * Any tap finishes the activity that hosts the input fragment, which closes the send screen.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

final class SendInputCloseListener implements View.OnClickListener {
	final PaySendInputFragment fragment;
	SendInputCloseListener(PaySendInputFragment fragment_) {
		fragment = fragment_;
	}
	@Override public final void onClick(View accountText) {
		fragment.getActivity().finish();
	}
}
