package com.melrevik.wibeetalk.pay.setting;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * Confirm (install) dismisses any open popup, closes the activity and starts the V3 client's status
 * watch, as the other pay screens' install popups do; cancel dismisses and closes the activity.
 */
final class PaySettingDialogCallback implements ConfirmCancelCallback {

	private final PaySettingActivity activity;

	PaySettingDialogCallback(PaySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		// The popup may be absent, so it is checked before dismissing.
		if (PaySettingActivity.getPopupDialog(this.activity) != null) {
			PaySettingActivity.getPopupDialog(this.activity).dismiss();
		}

		this.activity.finish();

		PaySettingActivity.getV3Client(this.activity).checkStatus();
	}

	@Override
	public final void onCancel() {
		if (PaySettingActivity.getPopupDialog(this.activity) != null) {
			PaySettingActivity.getPopupDialog(this.activity).dismiss();
		}

		this.activity.finish();
	}
}
