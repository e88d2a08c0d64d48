/*
 * Runs after a pay API call. It either shows an error dialog or launches BioAuthActivity with
 * request code 9999, passing the category and sub-category given at construction.
 * BioSessionState.sessionKey decides which authenticator type and title go into the intent.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioAuthActivity;
import com.cyritro.bio.BioSessionState;

final class PayMyAccountBioAuthListener implements PayResultListener {

	private final PayMyAccountTransactionHistoryActivity activity;
	private final String category;
	private final String subCategory;

	PayMyAccountBioAuthListener(
		PayMyAccountTransactionHistoryActivity activity,
		String category,
		String subCategory
	) {
		this.activity = activity;
		this.category = category;
		this.subCategory = subCategory;
	}

	@Override
	public final void onPayResult(boolean success, PayAPIResponseData response) {
		if (PayMyAccountTransactionHistoryActivity.isBackgrounded(this.activity)) {
			return;
		}

		PayMyAccountTransactionHistoryActivity.getProgressBar(this.activity).setVisibility(View.GONE);

		// A failed call and a response without SEC_KEY are both treated as errors. A result code
		// of "finish" selects the dialog that takes a callback; any other code selects the plain
		// dialog.
		if (!success || response.SEC_KEY == null) {
			if (response != null) {
				if ("finish".equals(response.COM_RSLT_CD)) {
					this.activity.showErrorDialogWithCallback(response.COM_RSLT_TXT);
					return;
				} else {
					this.activity.showErrorDialog(response.COM_RSLT_TXT);
					return;
				}
			} else {
				this.activity.showDefaultErrorDialog();
				return;
			}
		}

		Intent intent = new Intent(this.activity, BioAuthActivity.class);
		intent.putExtra("extra_bio_pay_category", this.category);
		intent.putExtra("extra_bio_pay_sub_category", this.subCategory);

		// Session key "01" selects fingerprint and "02" selects iris, each with its own title
		// string. Any other value, including null, shows an alert instead of starting
		// authentication.
		if ("01".equals(BioSessionState.sessionKey)) {
			intent.putExtra("extra_bio_authenticator_type", "Fingerprint");
			intent.putExtra("extra_bio_title", this.activity.getString(R.string.bio_finger_title));
			// Both branches use request code 9999, so the outcome reaches the activity's
			// onActivityResult under that code.
			this.activity.startActivityForResult(intent, 9999);
		} else if ("02".equals(BioSessionState.sessionKey)) {
			intent.putExtra("extra_bio_authenticator_type", "Iris");
			intent.putExtra("extra_bio_title", this.activity.getString(R.string.bio_iris_title));
			this.activity.startActivityForResult(intent, 9999);
		} else {
			this.activity.showAlertDialog(R.string.fido_service_auth_no_use_mbank);
		}
	}
}
