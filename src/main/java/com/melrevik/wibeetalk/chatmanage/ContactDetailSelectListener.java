/*
 * On click, passes the first contact of the contact detail screen to
 * ContactDetailActivity.insertContact. Nothing happens when Global.canClick blocks the tap or
 * there is no contact.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ContactDetailSelectListener implements View.OnClickListener {
	final ContactDetailActivity activity;

	ContactDetailSelectListener(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(!Global.canClick())
			return;
		
		if (activity.contacts == null){return;}
		if(activity.contacts.size() == 0){return;}
		
		ContactDetailActivity.insertContact(activity, activity.contacts.get(0));
	}
}
