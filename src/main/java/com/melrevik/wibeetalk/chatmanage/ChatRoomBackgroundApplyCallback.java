/*
 * Saves a cropped bitmap as the chat room's background once the user confirms it in the confirm
 * fragment. The crop callback supplies the activity and its roomIdx. On success the stored
 * per-room background preference is removed, a toast is shown and result code 1001 is set on the
 * activity; a save failure only shows an error toast.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.fragments.SelectionListener;
import com.melrevik.wibeetalk.tools.ImageUtils;

import java.io.File;

final class ChatRoomBackgroundApplyCallback implements SelectionListener {
	final Bitmap bitmap;
	final ChatRoomBackgroundCropCallback owner;
	
	ChatRoomBackgroundApplyCallback(ChatRoomBackgroundCropCallback owner, Bitmap bitmap) {
		super();
		this.owner = owner;
		this.bitmap = bitmap;
	}
	
	@Override
	public void onConfirm() {
		// Any exception from the path lookup or the JPEG write ends the method here, so the
		// preference, the success toast and the result code are left untouched.
		try {
			ChatManager.getInstance(owner.activity);
			String path = ChatManager.getRoomBackgroundPath(owner.activity, owner.activity.roomIdx);
			File backgroundFile = new File(path);
			ImageUtils.saveBitmapAsJpeg(this.bitmap, backgroundFile.getPath());
		} catch (Exception e) {
			Toast.makeText(owner.activity, "error", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Remove the background setting stored for this room.
		SharedPreferences pref = owner.activity.getSharedPreferences("dontalk",
			Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// For roomIdx "42" the removed key is "42_room_backgroundImage".
		String key = String.format("%s_room_backgroundImage", owner.activity.roomIdx);
		editor.remove(key);
		editor.commit();
		
		Toast.makeText(owner.activity,
			owner.activity.getString(R.string.dontalk_chatroom_background_changed),
			Toast.LENGTH_SHORT).show();
		owner.activity.setResult(1001); // notify parent
	}
	
	@Override
	public void onCancel() {
	}
}
