/*
 * Switches the input fragment between the send and dutch tabs, by view id. Tapping the send button
 * moves mode 0 to mode 2, and tapping the dutch button moves mode 2 to mode 0. Each switch clears
 * the amount to "0" and redraws the view. In any other case, including mode 1, a tap changes
 * nothing.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAmountEditText;

final class SendInputTabClickListener implements View.OnClickListener {
	final PaySendInputFragment fragment;
	SendInputTabClickListener(PaySendInputFragment fragment_) {
		fragment = fragment_;
	}
	@Override public final void onClick(View v) {
		if (fragment.getActivity() == null || !Global.canClick())
			return;
		Global.hideSoftKeyboard(fragment.getActivity());
		final int id = v.getId();
		if (id == PaySendInputFragment.getSendButton(fragment).getId()) {
			if (fragment.mode == 0) {
				fragment.mode = 2;
	            // When the fragment has no view, the amount reset is skipped, but the mode still
	            // changes and refreshView still runs.
	            if (fragment.getView() != null) {
	                PayAmountEditText amountEditText = (PayAmountEditText) fragment.getView().findViewById(R.id.et_pay_send_input_fragment_amount);
	                amountEditText.setText("0");
	    		}
				fragment.refreshView();
			}
		}
		else if (id == fragment.dutchButton.getId()) {
			if (fragment.mode == 2) {
				fragment.mode = 0;
	            if (fragment.getView() != null) {
	                PayAmountEditText amountEditText = (PayAmountEditText) fragment.getView().findViewById(R.id.et_pay_send_input_fragment_amount);
	                amountEditText.setText("0");
	    		}
				fragment.refreshView();
			}
		}
	}
}
