/*
 * Reacts to a pay info result for a WibeePayActivity. If the activity is not destroyed, it hides
 * the progress view and then does one of three things: shows the server's restriction message with
 * an OK button, loads the saved account, or shows a network error dialog with no buttons.
 */
package com.melrevik.wibeetalk.pay;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PayInfoLoadListener implements PayInfoListener {
		PayInfoLoadListener(final WibeePayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPayInfoResult(final boolean success, final WibeePayInfoResponse data) {
			if (WibeePayActivity.isDestroyed(this.activity)) {
				return;
			}

			WibeePayActivity.getProgressView(this.activity).setVisibility(View.GONE);
			if (success) {
				// A success with null data is treated as available, so the saved account still
				// loads.
				if ((data != null) && (data.isAvailable == false)) {
					final CustomAlertDialog disabled = new CustomAlertDialog(this.activity);
					disabled.setMessageWithButtons(data.useRestrictMsg, null, this.activity.getString(R.string.ok));
					disabled.show();
				} else {
					this.activity.loadSavedAccount();
				}
			} else {
				final CustomAlertDialog error = new CustomAlertDialog(this.activity);
				error.setMessageWithButtons(this.activity.getString(R.string.dontalk_network_error_caution), (String) null, (String) null);
				error.show();
			}
		}

		final WibeePayActivity activity;
}
