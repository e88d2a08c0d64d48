/*
 * Opens a mail composer addressed to one email of the first loaded contact when a view is clicked.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.vcard.ContentLine;

 final class EmailSendClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;

	EmailSendClickListener(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(!Global.canClick())
			return;
		
		// Returns quietly when the view has no tag or no contact is loaded.
		if (v.getTag() == null || activity.contacts == null ||
				activity.contacts.size() <= 0) {
			return;
		}

		// The tag must be a numeric string indexing the contact's emails, e.g. tag "1" picks the
		// second address.
		int index = Integer.valueOf(v.getTag().toString());
		ContentLine cl = activity.contacts.get(0).getEmails().get(index);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{cl.value});
		activity.startActivity(intent);
	 
	}
}
