/*
 * Checks the typed ID on click: if it passes, the progress bar is shown and the ID is submitted
 * through PayManager with an IdCheckResultCallback; otherwise an invalid-ID alert from string
 * resources is shown.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.PayResultListener;

import java.util.regex.Pattern;

final class IdCheckClickListener implements View.OnClickListener {

	final PayJoinInternetBankingActivity activity;

	IdCheckClickListener(final PayJoinInternetBankingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		final String id = PayJoinInternetBankingActivity.getIdInput(activity).getText().toString();
		final boolean isNumeric = Pattern.matches("[0-9]+", id);

		// An accepted ID has at least six characters and is not all digits; for example "abc123"
		// passes, while "123456" and "ab12" are both rejected.
		if (id.length() >= 6 && !isNumeric) {
			final View progressBar = PayJoinInternetBankingActivity.getProgressBar(activity);
			progressBar.setVisibility(View.VISIBLE);

			final PayResultListener callback = new IdCheckResultCallback(this);
			PayManager.getInstance().submitOrder(activity, id, callback);
		} else {
			activity.showResourceMessage(R.string.wibeetalk_pay_join_banking_id_invalid_alert);
		}
	}
}
