/*
 * Opens the receiver-name input in mode 1 on tap, passing the text view to fill and the preset
 * text. SendInputModeClickListener does the same with mode 0. Taps refused by Global.canClick are
 * dropped.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;

final class DutchInputModeClickListener implements View.OnClickListener {
	final PaySendInputFragment fragment;
	final TextView view;
	final String text;
	DutchInputModeClickListener(PaySendInputFragment fragment_, TextView view_, String text_) {
		fragment = fragment_;
		view = view_;
		text = text_;
	}
	@Override public final void onClick(View v) {
		if (!Global.canClick())
			return;
		fragment.showReceiverNameInput(1, view, text);
	}
}
