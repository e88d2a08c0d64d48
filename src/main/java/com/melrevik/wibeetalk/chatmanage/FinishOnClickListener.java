/*
 * Closes the given ContactDetailActivity when clicked, unless Global.canClick() returns false, in
 * which case the click is ignored.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class FinishOnClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;

	FinishOnClickListener(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		this.activity.finish();
	}
}
