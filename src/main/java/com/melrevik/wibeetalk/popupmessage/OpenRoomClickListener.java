/*
 * Click handler that opens a chat room from a popup. It reads the room index from the push message
 * map, starts the main activity with the open-room action and that index as an extra, then closes
 * the popup.
 */
package com.melrevik.wibeetalk.popupmessage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.MainActivity;
import com.melrevik.wibeetalk.service.DontalkService;

import java.util.HashMap;

final class OpenRoomClickListener implements View.OnClickListener {
	final PopupMessageActivity activity;
	
	final HashMap<String, String> message;
	final Context context;
	
	OpenRoomClickListener(PopupMessageActivity activity, HashMap<String, String> message, Context context) {
		this.activity = activity;
		this.message = message;
		this.context = context;
	}
	
	@Override
	public final void onClick(View v) {
		// This is null when the map has no roomidx key, and it is passed on unchanged as the
		// extra.
		final String roomIndex = message.get("roomidx");

		final Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(DontalkService.openRoomAction);
		intent.putExtra("roomidx", roomIndex);
		context.startActivity(intent);
		activity.finish();
	}
}
