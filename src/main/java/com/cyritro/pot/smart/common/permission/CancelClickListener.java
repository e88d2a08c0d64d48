/*
 * Handles the cancel button. In Required mode it calls finishAffinity, which finishes this
 * activity and those below it in the task that share its affinity. In other modes it finishes with
 * a denied result.
 */
package com.cyritro.pot.smart.common.permission;

import android.support.v4.app.ActivityCompat;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final PermissionCheckActivity activity;

	CancelClickListener(PermissionCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(PermissionType.Required.equals(this.activity.permissionType)) {
			ActivityCompat.finishAffinity(this.activity);
		}
		else {
			this.activity.finishDenied();
		}
	}
}
