/*
 * Reacts to a pay info result for a WibeePayActivity. If the activity is not destroyed, it hides
 * the progress view and then shows the restriction message, shows a network error, or calls
 * checkAccountAndSend with the step code fixed at construction.
 */
package com.melrevik.wibeetalk.pay;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PayInfoProgressListener implements PayInfoListener {
		PayInfoProgressListener(final WibeePayActivity activity, final boolean showOnSuccess, final int stepCode) {
			this.activity = activity;
			this.showOnSuccess = showOnSuccess;
			this.stepCode = stepCode;
		}

		@Override
		public void onPayInfoResult(final boolean success, final WibeePayInfoResponse data) {
			// When the activity reports it is destroyed, nothing is shown or hidden.
			if (WibeePayActivity.isDestroyed(this.activity)) {
				return;
			}

			WibeePayActivity.getProgressView(this.activity).setVisibility(View.GONE);
			if (success) {
				// Null data on success counts as available and continues to the account check.
				if ((data != null) && (data.isAvailable == false)) {
					final CustomAlertDialog disabled = new CustomAlertDialog(this.activity);
					disabled.setMessageWithButtons(data.useRestrictMsg, null, this.activity.getString(R.string.ok));
					disabled.show();
				} else {
					this.activity.checkAccountAndSend(this.stepCode);
				}
			} else {
				final CustomAlertDialog error = new CustomAlertDialog(this.activity);
				error.setMessageWithButtons(this.activity.getString(R.string.dontalk_network_error_caution), (String) null, (String) null);
				error.show();
			}
		}

		final WibeePayActivity activity;
		final boolean showOnSuccess;
		/**
		 * Passed unchanged to checkAccountAndSend, so one listener instance always resumes the
		 * same step.
		 */
		final int stepCode;
}
