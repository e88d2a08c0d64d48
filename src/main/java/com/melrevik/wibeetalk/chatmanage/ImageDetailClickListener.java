/*
 * Opens the image detail view for a tapped talk, always at index 0, unless a talk with the same
 * idx is already in the activity's gallery list; a null list counts as no match.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.ArrayList;

final class ImageDetailClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;
	final NewTalkInfo info;
	final int index;

	ImageDetailClickListener(ChatRoomActivity activity, NewTalkInfo info) {
		this.activity = activity;
		this.info = info;
		this.index = 0;
	}

	@Override
	public final void onClick(View view) {
		activity.hideKeyboard();

		ArrayList<NewTalkInfo> chatlists = activity.galleryTalks.getGalleryChats();

		boolean exists = false;

		if (chatlists != null) {
			// The scan does not stop at the first match; any single match is enough to skip
			// opening.
			for (NewTalkInfo checkTI : chatlists) {
				if (checkTI.getIdx() == this.info.getIdx()) {
					exists = true;
				}
			}
		}

		if (!exists) {
			activity.loadImageDetail(activity, this.info, this.index);
		}
	}
}
