/*
 * Places a phone call to one number of the first loaded contact, choosing the number by the
 * clicked view's tag.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.vcard.ContentLine;

final class PhoneCallClickListener implements View.OnClickListener {
	final ContactDetailActivity activity;

	PhoneCallClickListener(ContactDetailActivity activity) {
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

		int index = Integer.valueOf(v.getTag().toString());
		ContentLine cl = activity.contacts.get(0).getPhones().get(index);
		Intent intent = new Intent(Intent.ACTION_CALL);
		// ACTION_CALL dials directly without showing the dialer, which on Android needs the
		// CALL_PHONE permission. For example, the value 0101234 becomes tel:0101234.
		intent.setData(Uri.parse("tel:".concat(String.valueOf(cl.value))));
		activity.startActivity(intent);
	}
}
