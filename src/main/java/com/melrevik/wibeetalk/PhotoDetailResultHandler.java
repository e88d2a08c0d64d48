/*
 * Reacts to a photo-detail operation's boolean outcome by re-enabling back presses and hiding
 * progress, and on success resetting to the first photo, refreshing, returning RESULT_OK and
 * showing a toast.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.MultiProfile;

final class PhotoDetailResultHandler implements BooleanCallback {
	final PhotoDetailActivity activity;
	PhotoDetailResultHandler(PhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean success) {
		activity.backPressBlocked = false;
		activity.progressBar.setVisibility(View.GONE);
		if (success) {
			activity.selectedPosition = 0;
			activity.refreshPhotos();
			// Needs auto-play on and media type 1 at the pager's current item, read after
			// refreshPhotos.
			if(PreferenceStore.isVideoProfileAutoPlay(activity) 
					&& activity.userInfo.getMultiProfileList() != null
					&& activity.userInfo.getMultiProfileList().size()>0
					&& ((MultiProfile) activity.userInfo.getMultiProfileList().get(activity.photoPager.getCurrentItem())).getMediaType()==1) {
				// Handler takes this thread's looper, and DelayedPhotoRefresh runs there about 100
				// ms later.
				Handler handler = new Handler();
				handler.postDelayed(new DelayedPhotoRefresh(this), 100);
			}
			activity.setResult(Activity.RESULT_OK);
			Toast.makeText(activity, activity.getString(R.string.dontalk_multi_profile_detail_gallery_default_photo_changed), Toast.LENGTH_SHORT).show();
		}
	}
}
