/*
 * Applies each visibility value from a progress callback to the pay settings progress bar, and
 * skips the update while the activity is backgrounded.
 */
package com.melrevik.wibeetalk.pay.setting;

import com.melrevik.wibeetalk.pay.transactionHistory.registAccount.ProgressCallback;

final class PaySettingLoadingListener implements ProgressCallback {

	private final PaySettingActivity activity;

	PaySettingLoadingListener(PaySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(int visibility) {
		if (PaySettingActivity.isBackgrounded(this.activity)) {
			return;
		}
		// The int is passed straight through, so it must be a View visibility constant.
		PaySettingActivity.getProgressBar(this.activity).setVisibility(visibility);
	}
}
