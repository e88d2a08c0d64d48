/*
 * Handles the OK button and hides the panel. Before Android M it finishes as accepted, since
 * permissions are granted at install time. From M on it requests the activity's entries through
 * requestPermissions, with the shared callback receiving the outcome.
 */
package com.cyritro.pot.smart.common.permission;

import android.os.Build;
import android.view.View;

final class OkClickListener implements View.OnClickListener {
	final PermissionCheckActivity activity;

	OkClickListener(PermissionCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.permissionView.setVisibility(View.GONE);

		if(activity.permissions == null || activity.permissions.size() <= 0) {
			return;
		}

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			activity.finishAccepted();
		}
		else {
			activity.requestPermissions(activity.permissions, activity.callback);
		}
	}
}
