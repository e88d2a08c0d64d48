package com.melrevik.wibeetalk;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Tapping the phone number of a contact message opens the dialer with it.
 */
final class ContactClickListener implements View.OnClickListener {
	final PungMessageActivity activity;
	final NewTalkInfo info;

	ContactClickListener(PungMessageActivity activity, NewTalkInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getContactPhone())));
		} catch (android.content.ActivityNotFoundException e) {
		}
	}
}
