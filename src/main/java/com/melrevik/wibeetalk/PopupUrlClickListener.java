package com.melrevik.wibeetalk;

import android.content.Intent;
import android.net.Uri;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * Link button of the notice popup: opens the notice's url and closes the popup.
 */
final class PopupUrlClickListener implements SimpleActionCallback {
	final NoticePopupActivity activity;
	final String url;

	PopupUrlClickListener(NoticePopupActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onAction() {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (android.content.ActivityNotFoundException e) {
		}
		activity.finish();
	}
}
