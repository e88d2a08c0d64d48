/*
 * Click handler for the activity's title-bar close button. It hides the soft keyboard first, then
 * calls finish(), whose override sets the result and plays the exit animation.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * 닫기 버튼에 대한 리스너
 */
final class CloseButtonListener implements View.OnClickListener {
	final PayCabinetWebViewActivity activity;

	CloseButtonListener(PayCabinetWebViewActivity paramPayCabinetWebViewActivity) {
		this.activity = paramPayCabinetWebViewActivity;
	}

	@Override
	public final void onClick(View paramView) {
		Global.hideSoftKeyboard(this.activity);
		this.activity.finish();
	}
}
