/*
 * When the sub-account success dialog closes, it sets RESULT_OK on the register activity and then
 * finishes it. A caller that started the activity for a result therefore receives success.
 */
package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.content.DialogInterface;

final class RegisterCreateDismissListener implements DialogInterface.OnDismissListener {
	final RegisterCreateResultCallback parent;
	RegisterCreateDismissListener(RegisterCreateResultCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.parent.activity.setResult(Activity.RESULT_OK);
		this.parent.activity.finish();
	}
}
