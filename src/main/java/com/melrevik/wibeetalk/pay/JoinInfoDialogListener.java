/*
 * Dialog button callback that dismisses the given CustomAlertDialog and then opens
 * PayJoinInformationActivity from the owning WibeePayActivity.
 */
package com.melrevik.wibeetalk.pay;

import android.content.Intent;

import com.melrevik.wibeetalk.pay.join.PayJoinInformationActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class JoinInfoDialogListener implements SimpleActionCallback {
		JoinInfoDialogListener(final WibeePayActivity activity, final CustomAlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onAction() {
			// A null dialog is allowed; the join information screen is still launched.
			if (this.dialog != null) {
				this.dialog.dismiss();
			}
			final Intent intent = new Intent(this.activity, PayJoinInformationActivity.class);
			this.activity.startActivity(intent);
		}

		final WibeePayActivity activity;
		final CustomAlertDialog dialog;
}
