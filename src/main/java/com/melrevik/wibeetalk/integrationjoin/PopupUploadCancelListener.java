/*
 * Cancel action for an upload popup. Unless the activity is destroyed, it dismisses the dialog if
 * one was given, records the upload result as false and then shows the result dialog, so
 * cancelling still reaches the result step with a failed result.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PopupUploadCancelListener implements SimpleActionCallback {

	final IntegrationJoinUploadProfileActivity activity;

	final CustomAlertDialog dialog;

	PopupUploadCancelListener(IntegrationJoinUploadProfileActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {
		if (activity.isDestroyed) return;
		if (dialog != null) dialog.dismiss();

		IntegrationJoinUploadProfileActivity.setUploadResult(activity, false);
		IntegrationJoinUploadProfileActivity.showResultDialog(activity);
	}
}
