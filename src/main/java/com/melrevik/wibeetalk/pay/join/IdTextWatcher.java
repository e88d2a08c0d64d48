/*
 * Enables the next button and colours it while the id field holds any text, and disables and greys
 * it when the field is empty.
 */
package com.melrevik.wibeetalk.pay.join;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class IdTextWatcher implements TextWatcher {

	final PayJoinInternetBankingActivity activity;

	IdTextWatcher(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null && s.length() > 0) {
			PayJoinInternetBankingActivity.getNextButton(activity).setEnabled(true);
			PayJoinInternetBankingActivity.getNextButton(activity).setTextColor(Color.parseColor("#00a8ff"));
		} else {
			PayJoinInternetBankingActivity.getNextButton(activity).setEnabled(false);
			PayJoinInternetBankingActivity.getNextButton(activity).setTextColor(Color.parseColor("#dddddd"));
		}

		// Any edit clears an earlier successful id check, even one that restores the same text, so
		// the id must be checked again.
		activity.idChecked = false;
	}

	@Override
	public void afterTextChanged(Editable s) {}
}
