/*
 * Receives a loaded user profile and copies each delivered value into the upload activity: photo
 * path, birthday, gender, the photo, crop and origin URIs, and the bitmap, which is also
 * displayed. It then switches the activity to image mode and refreshes the delete control. All of
 * this is skipped once the activity is destroyed; onStart and onFinish do no work.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.graphics.Bitmap;
import android.net.Uri;

import com.melrevik.wibeetalk.userobject.UserProfileListener;

final class ProfileLoadListener implements UserProfileListener {

	final IntegrationJoinUploadProfileActivity activity;

	ProfileLoadListener(IntegrationJoinUploadProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProfileLoaded(final Bitmap profile, final String photoPath, final Uri photoUri, final String birthday, final Uri cropUri, final String sex, final Uri originUri) {
		if (activity.isDestroyed) return;

		activity.photoPath = photoPath;
		activity.birthdayValue = birthday;
		activity.genderValue = sex;
		activity.photoUri = photoUri;
		activity.cropUri = cropUri;
		activity.galleryUri = originUri;
		activity.profileBitmap = profile;
		activity.setProfileBitmap(profile);
		activity.mode = IntegrationJoinUploadProfileActivity.getImageMode();
		activity.updateDeleteImageVisibility();
	}

	@Override
	public final void onStart() {
		if (activity.isDestroyed) return;
	}

	@Override
	public final void onFinish() {}
}
