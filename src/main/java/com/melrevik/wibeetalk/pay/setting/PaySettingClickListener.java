/*
 * Routes taps on the pay settings tabs to the matching show method on the activity. Taps are
 * ignored while the activity is backgrounded or when Global.canClick() returns false.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PaySettingClickListener implements View.OnClickListener {

	private final PaySettingActivity activity;

	PaySettingClickListener(PaySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (PaySettingActivity.isBackgrounded(this.activity) || !Global.canClick()) {
			return;
		}

		if (v.getId() == PaySettingActivity.getTransactionHistoryTab(this.activity).getId()) {
			// The transaction history tab always opens with the argument 0. A view whose id
			// matches no tab falls through and does nothing.
			this.activity.showTransactionHistory(0);
			return;
		} else if (v.getId() == PaySettingActivity.getMyAccountTab(this.activity).getId()) {
			this.activity.showMyAccount();
			return;
		} else if (v.getId() == PaySettingActivity.getPinManagementTab(this.activity).getId()) {
			this.activity.showPinManagement();
		}
	}
}
