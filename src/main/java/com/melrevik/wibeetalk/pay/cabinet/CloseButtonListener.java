/*
 * Title-bar close button: hides the soft keyboard, then finishes the activity, which also sets the
 * default result in PayCabinetWebViewActivity.finish.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 닫기 버튼에 대한 리스너
 */
final class CloseButtonListener implements View.OnClickListener {
	final PayCabinetWebViewActivity activity;

	CloseButtonListener(PayCabinetWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Global.hideSoftKeyboard(this.activity);
		this.activity.finish();
	}
}
