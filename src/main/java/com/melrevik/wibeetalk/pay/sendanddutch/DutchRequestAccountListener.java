/*
 * Reacts to the result of an account request by showing a success or failure popup on the
 * listener's activity, each wired to its own popup listener, which is given this object.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class DutchRequestAccountListener implements ResultCallback {
	final DutchInfoClickListener listener;
	DutchRequestAccountListener(DutchInfoClickListener listener_) {
		listener = listener_;
	}
	@Override public final void onResult(boolean success) {
		// Nothing is shown once the activity is destroyed, since the result may arrive after the
		// screen is gone.
		if (PaySendDutchInformationActivity.isDestroyed(listener.activity))
			return;
		if (success) {
			final CustomAlertDialog dialog = new CustomAlertDialog(listener.activity);
			dialog.setMessageWithListener(listener.activity.getString(R.string.wibeetalk_dutch_pay_request_account_success),
    				null, new DutchSuccessPopupListener(this));
    		// Dismissal and cancelling are switched off before showing, and the failure branch
    		// does the same.
    		dialog.setDismissable(false);
    		dialog.setCancelable(false);
    		dialog.show();
		}
		else {
			final CustomAlertDialog dialog = new CustomAlertDialog(listener.activity);
			dialog.setMessageWithListener(listener.activity.getString(R.string.wibeetalk_pay_request_account_fail_text),
    				null, new DutchFailPopupListener(this));
    		dialog.setDismissable(false);
    		dialog.setCancelable(false);
    		dialog.show();
	    }
	}
}
