/*
 * Toggles an email row's checkbox on the contact detail screen and keeps activity.selectedEmails
 * matched to the rows that are checked.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class EmailCheckListener implements View.OnClickListener {
	final ContactDetailActivity activity;

	EmailCheckListener(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if(!Global.canClick())
			return;
		
		// The row tag holds the email index and the check view tag holds its current Boolean
		// state; if either is null the click does nothing.
		if (v.getTag() == null) return;
			
			View checkView = v.findViewById(R.id.view_contact_detail_view_email_cell_check);
			String index = v.getTag().toString();

			if (checkView.getTag() == null)	return;
				boolean check = Boolean.valueOf(checkView.getTag().toString());

				check = !check;

				if (check) {
					if (!activity.selectedEmails.contains(index))
						activity.selectedEmails.add(index);
					checkView.setBackgroundResource(R.drawable.setting_agree_check_on);
				} else {
					if (activity.selectedEmails.contains(index))
						activity.selectedEmails.remove(index);
					checkView.setBackgroundResource(R.drawable.setting_agree_check_off);
				}

				// The new state is stored back in the tag, so the next click toggles from it.
				checkView.setTag(check);
	}
}
