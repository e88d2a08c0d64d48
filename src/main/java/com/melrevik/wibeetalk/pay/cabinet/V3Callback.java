/*
 * Button handlers for the V3 install prompt. Both buttons dismiss it: confirm marks V3 ready and
 * rechecks the service status, while cancel finishes the activity with its default OK result.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class V3Callback implements ConfirmCancelCallback {
	final PayCabinetWebViewActivity activity;

	V3Callback(PayCabinetWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		if (activity.v3Dialog != null) {
			activity.v3Dialog.dismiss();
		}
		activity.v3Ready = true;
		activity.v3Manager.checkStatus();
	}

	@Override
	public final void onCancel() {
		if (activity.v3Dialog != null) {
			activity.v3Dialog.dismiss();
		}
		activity.finish();
	}
}
