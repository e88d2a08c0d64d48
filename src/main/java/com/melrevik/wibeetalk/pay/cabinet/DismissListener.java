/*
 * Attached to every child-window dialog, but onDismiss is empty, so a dismissal triggers no
 * further action.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.content.DialogInterface;

final class DismissListener implements
		DialogInterface.OnDismissListener {
	final PayCabinetWebViewActivity activity;

	DismissListener(PayCabinetWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
	}
}
