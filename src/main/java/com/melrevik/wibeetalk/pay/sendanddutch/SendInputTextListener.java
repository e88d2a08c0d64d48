/*
 * Writes the chosen receiver name into the given text view. A null name leaves the view unchanged,
 * and nothing happens once the fragment is detached.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.widget.TextView;

final class SendInputTextListener implements ReceiverNameListener {
	final PaySendInputFragment fragment;
	final TextView textView;
	SendInputTextListener(PaySendInputFragment fragment_, TextView textView_) {
		fragment = fragment_;
		textView = textView_;
	}
	@Override public final void onReceiverNameSelected(String name) {
		if (fragment.getActivity() == null)
			return;
		if (name != null)
			textView.setText(name);
	}
}
