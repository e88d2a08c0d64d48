/*
 * Created for each contact message and set as its click listener; a tap sends the stored number to
 * the dialer, which shows it without placing the call.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;

/**
 * Opens the dialer with the phone number of a contact message.
 */
final class ContactClickListener implements View.OnClickListener {
	final CapsuleMessageActivity activity;
	final NewTalkInfo talkInfo;

	ContactClickListener(CapsuleMessageActivity activity, NewTalkInfo talkInfo) {
		this.activity = activity;
		this.talkInfo = talkInfo;
	}

	@Override
	public void onClick(View v) {
		// With no phone number the tap does nothing; otherwise the number goes after "tel:" as
		// stored.
		if (this.talkInfo.getContactPhone() != null) {
			this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.talkInfo.getContactPhone())));
		}
	}
}
