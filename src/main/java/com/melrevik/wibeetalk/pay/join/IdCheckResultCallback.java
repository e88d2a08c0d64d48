/*
 * Handles the reply to the id check sent by IdCheckClickListener. It hides the progress bar, and
 * on success it sets the activity's idChecked flag and shows the id-available message.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class IdCheckResultCallback implements PayResultListener {

	final IdCheckClickListener listener;

	IdCheckResultCallback(final IdCheckClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPayResult(boolean result, PayAPIResponseData responseData) {
		if (PayJoinInternetBankingActivity.isDestroyed(listener.activity)) {
			return;
		}

		final View progressBar = PayJoinInternetBankingActivity.getProgressBar(listener.activity);
		progressBar.setVisibility(View.GONE);

		if (result) {
			// idChecked stays true only until the id text changes, because IdTextWatcher clears it
			// on every edit.
			this.listener.activity.idChecked = true;
			final String message = this.listener.activity.getString(R.string.wibeetalk_pay_join_step4_internet_banking_id_enable_message);
			this.listener.activity.showMessage(message);
		} else {
			if (responseData != null) {
				// A finish result code shows the server text with showFinishMessage, and any other
				// failure shows it with showMessage. A missing response falls back to the generic
				// error.
				if ("finish".equals(responseData.COM_RSLT_CD)) {
					this.listener.activity.showFinishMessage(responseData.COM_RSLT_TXT);
				} else {
					this.listener.activity.showMessage(responseData.COM_RSLT_TXT);
				}
			} else {
				this.listener.activity.showUnknownError();
			}
		}
	}
}
