/*
 * Full-screen dialog that hosts the child WebViews built by createChildWindow. While the activity
 * has not reached onDestroy, the back key dismisses the dialog. Otherwise the key goes to the
 * default Dialog handling.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.melrevik.wibeetalk.R;

final class CabinetDialog extends Dialog {
	final PayCabinetWebViewActivity activity;

	CabinetDialog(PayCabinetWebViewActivity activity, Context paramContext) {
		super(paramContext, R.style.DontalkTheme);
		this.activity = activity;
	}

	@Override
	public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Key code 4 is KeyEvent.KEYCODE_BACK; dismiss() does not trigger the dialog's cancel
		// listener.
		if ((paramInt == 4) && !activity.destroyed) {
			dismiss();
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
}
