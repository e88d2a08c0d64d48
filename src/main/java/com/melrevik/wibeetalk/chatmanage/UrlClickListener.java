/*
 * Opens a chat message's URL in whatever app handles ACTION_VIEW for it; taps after the activity
 * is destroyed, and null or empty URLs, do nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.domains.UrlInfo;

final class UrlClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;
	final UrlInfo info;

	UrlClickListener(ChatRoomActivity activity, UrlInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		if (activity.destroyed)
			return;

		if (info.getFullUrl() != null && info.getFullUrl().isEmpty() == false) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getFullUrl()));
			// If no app can handle the link, the exception is dropped and the tap has no visible
			// effect.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No installed app can open this link.
			}
			return;
		}
	}
}
