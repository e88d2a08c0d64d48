/*
 * Forwards a tap on the send-complete screen to its completeListener; when none is set, the tap
 * does nothing.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

final class SendCompleteClickListener implements View.OnClickListener {
	final PaySendCompleteFragment fragment;
	SendCompleteClickListener(PaySendCompleteFragment fragment_) {
		fragment = fragment_;
	}
	@Override public final void onClick(View v) {
		if (fragment.completeListener != null)
			fragment.completeListener.onFinish();
	}
}
