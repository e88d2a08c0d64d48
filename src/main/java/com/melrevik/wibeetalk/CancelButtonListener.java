/*
 * Handles the cancel button of the web view screen. When the pay join, pay bio-registration or
 * integration join flow is active, it shows a two-button confirmation and leaves closing to that
 * dialog's callback. Otherwise it marks the result as canceled, hides the keyboard and finishes
 * the activity. payAction is checked before integrationAction, so when both are set only payAction
 * decides.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class CancelButtonListener implements View.OnClickListener {
	final DontalkWebViewActivity activity;

	CancelButtonListener(DontalkWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only the join and bio-registration actions ask first; any other non-null payAction
		// cancels at once.
		if(activity.payAction != null) {
			if("actionPayJoin".equals(activity.payAction)) {
				CustomAlertDialog customAlert = new CustomAlertDialog(activity);
				customAlert.showMessageWithTwoButtons(activity.getString(R.string.wibeetalk_pay_join_cancel_message), null, activity.getString(R.string.common_popup_no_iphone), activity.getString(R.string.common_popup_yes_iphone), new LoanCancelCallback(CancelButtonListener.this));
				customAlert.show();
				// Returning here keeps the activity open until the user answers the dialog.
				return;
			} else if("actionPayBioRegist".equals(activity.payAction)) {
				final CustomAlertDialog customAlert = new CustomAlertDialog(activity);
				customAlert.showMessageWithTwoButtons(activity.getString(R.string.pay_bio_auth_registration_alert_cancel), null, null, null, new PayBioCancelCallback(CancelButtonListener.this));
				customAlert.show();
				return;
			} else {
				activity.resultCanceled = true;
				activity.setResult(Activity.RESULT_CANCELED);
			}
		} else if(activity.integrationAction != null) {
			if("integrationJoin".equals(activity.integrationAction)) {
				CustomAlertDialog customAlert = new CustomAlertDialog(activity);
				customAlert.showMessageWithTwoButtons(activity.getString(R.string.wibeetalk_integration_join_cancel_alert), null, null, null, new IntegrationCancelCallback(CancelButtonListener.this, customAlert));
				customAlert.show();
				return;
			} else {
				activity.resultCanceled = true;
				activity.setResult(Activity.RESULT_CANCELED);
			}
		}
		Global.hideSoftKeyboard(activity);
		activity.finish();
	}
}
