/*
 * Full-screen dialog that hosts a popup child WebView for the cabinet activity. The back key
 * dismisses it only while the owning activity has not been destroyed.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.melrevik.wibeetalk.R;

final class CabinetDialog extends Dialog {
	final PayCabinetWebViewActivity activity;

	CabinetDialog(PayCabinetWebViewActivity activity, Context context) {
		super(context, R.style.DontalkTheme);
		this.activity = activity;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// After onDestroy, back is handed to the default Dialog handling instead.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !activity.destroyed) {
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
