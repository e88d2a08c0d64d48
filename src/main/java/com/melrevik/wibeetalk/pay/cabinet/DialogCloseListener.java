/*
 * X button in a child-window dialog. Dismissing, unlike cancelling, skips CancelListener, so the
 * child page is not told to close and the activity stays open; nothing happens once the activity
 * is destroyed.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.app.Dialog;
import android.view.View;

/**
 * 메인에서 생성된 다이얼로그의 x 버튼 리스너
 */
final class DialogCloseListener implements View.OnClickListener {
	
	final PayCabinetWebViewActivity activity;
	
	final Dialog dialog;

	DialogCloseListener(PayCabinetWebViewActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if(activity.destroyed) {
			return;
		}
		dialog.dismiss();
	}
}
