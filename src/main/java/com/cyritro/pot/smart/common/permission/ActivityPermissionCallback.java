/*
 * Turns the result of a runtime permission request into the activity's next step. When everything
 * is granted the activity finishes as accepted. A denial either finishes early or shows the
 * rationale panel.
 */
package com.cyritro.pot.smart.common.permission;

import java.util.ArrayList;

final class ActivityPermissionCallback implements PermissionCallback {
	final PermissionCheckActivity activity;

	ActivityPermissionCallback(PermissionCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAllGranted() {
		activity.finishAccepted();
	}

	@Override
	public final void onDenied(ArrayList<String> deniedList) {
		// In Choice mode, each denied name that matches an entry marked "N" is recorded in
		// preferences. Then checkPermissionState sets hasDenied for it on later launches and
		// finishes without asking again. Any such match finishes as accepted now. In Required
		// mode, or when only "Y" entries were denied, the rationale panel is shown for the denied
		// list.
		if(PermissionType.Choice.equals(this.activity.permissionType))
		{
			boolean hasDenied = false;

			for(PermissionData pd:activity.permissions) {
				for(String s:deniedList) {
					if(s.equals(pd.permission) && pd.required.equals("N")) {
						PermissionHelper.getInstance().setPermissionInitialized(this.activity, pd.permission);
						hasDenied = true;
					}
				}
			}
			if(hasDenied) {
				activity.finishAccepted();
				return;
			}
		}

		activity.showPermissionRationale(deniedList);
	}
}
