/*
 * Receives the crop screen's result for a chat room background. A cropped bitmap goes to a confirm
 * fragment whose listener, ChatRoomBackgroundApplyCallback, writes it as the room background; a
 * null bitmap shows a cannot-load popup instead. Dismissing the crop deletes the file at
 * ProfileSlidingActivity.pendingAction if it exists.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.graphics.Bitmap;

import com.melrevik.wibeetalk.CropImageFragment;
import com.melrevik.wibeetalk.CropResultListener;
import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.fragments.ChatroomBackgroundConfirmFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.io.File;

final class ChatRoomBackgroundCropCallback implements CropResultListener {
	final ChatRoomSettingsActivity activity;
	final CropImageFragment cropFragment;
	
	ChatRoomBackgroundCropCallback(ChatRoomSettingsActivity activity, CropImageFragment fragment) {
		super();
		this.activity = activity;
		this.cropFragment = fragment;
	}
	
	@Override
	public void onCropped(Bitmap bitmap) {
		// Both back stacks are popped first, so the crop screen is closed whether an error popup
		// or a confirm fragment follows.
		this.cropFragment.clearBackStack();
		this.activity.getSupportFragmentManager().popBackStack();
		if (bitmap == null) {
			CustomAlertDialog popup = new CustomAlertDialog(activity);
			popup.setMessageWithButtons(activity.getString(
				R.string.cannot_load_file),
				(String) null, (String) null);
			popup.show();
		} else {
			ChatroomBackgroundConfirmFragment confirmFragment =
				new ChatroomBackgroundConfirmFragment();
			confirmFragment.setBitmap(bitmap);
			confirmFragment.setListener(new ChatRoomBackgroundApplyCallback(this, bitmap));
			// commitAllowingStateLoss lets the confirm fragment be added even after the activity
			// has saved its state.
			this.activity.getSupportFragmentManager().beginTransaction().add(
				android.R.id.content, confirmFragment)
				.addToBackStack("popup").commitAllowingStateLoss();
		}
	}
	
	@Override
	public void onDismissed() {
		File pendingFile = new File(ProfileSlidingActivity.pendingAction);
		if (pendingFile.exists()) {
			pendingFile.delete();
		}
	}
	
	@Override
	public void onFailed() {
	}
}
