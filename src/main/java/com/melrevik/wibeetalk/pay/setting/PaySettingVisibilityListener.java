/*
 * Treats the filter-selected callback as a channel for progress visibility. Each int it receives
 * goes straight to the pay settings progress bar unless the activity is backgrounded.
 */
package com.melrevik.wibeetalk.pay.setting;

import com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch.FilterSelectedListener;

final class PaySettingVisibilityListener implements FilterSelectedListener {

	private final PaySettingActivity activity;

	PaySettingVisibilityListener(PaySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFilterSelected(int visibility) {
		if (PaySettingActivity.isBackgrounded(this.activity)) {
			return;
		}
		PaySettingActivity.getProgressBar(this.activity).setVisibility(visibility);
	}
}
