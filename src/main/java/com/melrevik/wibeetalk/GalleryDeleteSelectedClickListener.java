package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * Delete button of the selection mode: asks first; ReloadCompleteListener deletes.
 */
final class GalleryDeleteSelectedClickListener implements View.OnClickListener {
	final GalleryActivity activity;

	GalleryDeleteSelectedClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectedPositions.size() == 0) {
			return;
		}
		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.showMessageWithTwoButtons(activity.getString(R.string.chatting_content_delete), null,
				activity.getString(R.string.cancel), activity.getString(R.string.delete), new ReloadCompleteListener(this, dialog));
		dialog.show();
	}
}
