/*
 * Click handler for the animated sticker view. It opens the same emoticon id again in the popup's
 * sticker view, this time with no load listener.
 */
package com.melrevik.wibeetalk.popupmessage;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;

final class StickerClickListener implements View.OnClickListener {
	final PopupMessageActivity activity;
	
	final Context context;
	final String stickerKey;
	
	StickerClickListener(PopupMessageActivity activity, Context context, String stickerKey) {
		this.activity = activity;
		this.context = context;
		this.stickerKey = stickerKey;
	}
	
	@Override
	public final void onClick(View v) {
		ChatRoomActivity.openAnicon(context, activity.stickerView, stickerKey, null, null);
	}
}
