/*
 * When the dialog it listens to is dismissed, it clears the activity's profile image, profile
 * video and temporary files, then finishes the activity with RESULT_OK. The result intent always
 * carries the boolean upload result and includes recommendURL only when the activity's recommend
 * URL is non-null.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class UploadProfileDismissListener implements DialogInterface.OnDismissListener {

	final IntegrationJoinUploadProfileActivity activity;

	UploadProfileDismissListener(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(final DialogInterface dialog) {
		IntegrationJoinUploadProfileActivity.clearProfileImage(activity);
		IntegrationJoinUploadProfileActivity.clearProfileVideo(activity);
		IntegrationJoinUploadProfileActivity.clearTempFiles(activity);

		Intent intent = new Intent();

		if (IntegrationJoinUploadProfileActivity.getRecommendUrl(activity) != null) {
			intent.putExtra("recommendURL", IntegrationJoinUploadProfileActivity.getRecommendUrl(activity));
		}

		intent.putExtra("wibee_profile_upload_result", IntegrationJoinUploadProfileActivity.getUploadResult(activity));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
