/*
 * Closes the capsule time setting screen without setting a result when clicked, unless
 * Global.canClick() reports false.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class CapsuleTimeCancelClickListener implements View.OnClickListener {
	final CapsuleTimeSettingActivity activity;

	CapsuleTimeCancelClickListener(CapsuleTimeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!Global.canClick())
			return;

		activity.finish();
	}
}
