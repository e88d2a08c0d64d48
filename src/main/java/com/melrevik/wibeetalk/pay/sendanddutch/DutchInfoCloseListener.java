/*
 * Closes the dutch information screen on tap, ignoring the tap when the activity is already
 * destroyed or Global.canClick rejects it.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class DutchInfoCloseListener implements View.OnClickListener {
	final PaySendDutchInformationActivity activity;
	DutchInfoCloseListener(PaySendDutchInformationActivity activity_) {
		activity = activity_;
	}
	@Override public final void onClick(View v) {
		if (PaySendDutchInformationActivity.isDestroyed(activity) || !Global.canClick())
			return;
		activity.finish();
	}
}
