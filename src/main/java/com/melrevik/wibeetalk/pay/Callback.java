package com.melrevik.wibeetalk.pay;

import android.content.Context;

/**
 * Once the session request has succeeded, starts the security check of the kind the pay server
 * set; its result goes to the target. A failed session request goes to the target as it is.
 */
final class Callback implements PayResultListener {
	final PayManager manager;
	final Context context;
	final PayResultListener target;

	Callback(PayManager manager, Context context, PayResultListener target) {
		this.manager = manager;
		this.context = context;
		this.target = target;
	}

	@Override
	public final void onPayResult(boolean success, PayAPIResponseData data) {
		if (success && data != null) {
			manager.checkSecurity(context, manager.guardStatus, target);
		} else if (target != null) {
			target.onPayResult(success, data);
		}
	}
}
