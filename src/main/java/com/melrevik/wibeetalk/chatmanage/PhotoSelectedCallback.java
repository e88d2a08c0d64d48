/*
 * Handles the final photo selection in a chat room. It stops if the activity is destroyed or
 * chatting in the room is not allowed. When the photo limit is hit, it closes the picker and
 * reports the limit. Otherwise it tags each photo according to the current photo mode, applies the
 * caption, and sends all photos for this room. Every path that passes the first two checks pops
 * the back stack exactly once.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.multiphoto.PhotoListCallback;

import java.util.ArrayList;

final class PhotoSelectedCallback implements
		PhotoListCallback {
	final ChatRoomActivity activity;

	PhotoSelectedCallback(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(final ArrayList<MultiPhotoItem> items) {
		if (activity.destroyed)
			return;
		ChatRoomManager.getInstance(activity);
		if (!ChatRoomManager.canChatInRoom(activity, activity.roomInfo, true))
			return;

		// The limit path pops the back stack itself and returns, so it never reaches the pop at
		// the end of the method.
		if (activity.checkPhotoLimit(activity.pendingPhotoAction)) {
			activity.hidePhotoPicker();
			activity.clearPhotoSelection();
			activity.getSupportFragmentManager().popBackStack();
			activity.onPhotoLimitExceeded();
			return;
		} else {
			String caption = activity.getPhotoCaption();
			for (MultiPhotoItem photo : items) {
				// Mode-specific fields are set only while the toggle is selected, but the caption
				// is applied to every photo either way.
				if (activity.photoToggle.isSelected()) {
					if (activity.photoMode == activity.PHOTO_MODE_ALBUM) {
						photo.markLoaded();
						photo.setBucketName(activity.bucketName);
					} else if (activity.photoMode == activity.PHOTO_MODE_TEMP) {
						int index = activity.tempIndex;
						photo.markDismissed();
						photo.setOriginalUrl("temp_" + String.valueOf(index));
					} else if (activity.photoMode == activity.PHOTO_MODE_FILE) {
						// In file mode, a photo is left unmarked when no pending URL exists.
						if (activity.pendingPhotoUrl != null) {
							photo.markDismissed();
							photo.setOriginalUrl(activity.pendingPhotoUrl);
						}
					}
				}
				photo.setCaption(caption);
			}
			activity.onUserAction();
			activity.hidePhotoPicker();
			activity.clearPhotoSelection();
			activity.photoSender.sendPhotos(activity
					.getApplicationContext(), activity.getRoomIdx(), items,
					0);
		}
		activity.getSupportFragmentManager().popBackStack();
	}
}
