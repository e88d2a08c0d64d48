/*
 * Limits how many contacts can be checked and toggles the tapped contact, syncing the adapter's
 * flags with the ListView's checked positions.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsPick pick;

	ContactItemClickListener(ContactsPick pick) {
		this.pick = pick;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Refuse to check more than maxCount contacts
		if (this.pick.maxCount > 0) {
			// Only a tap on an unchecked row is limited, so unchecking is never blocked; a
			// maxCount of 0 or below, as with the -1 default, means no limit.
			if (!this.pick.adapter.isCheckedAt(position)) {
				this.pick.adapter.getCheckedContacts();

				int CheckedCount = this.pick.adapter.getCheckedContacts().size();
				// The count covers all contacts, including rows hidden by the search filter; with
				// maxCount 1 and one contact checked, any other tap shows the toast and changes
				// nothing.
				if ( this.pick.maxCount <= CheckedCount ) {
					Toast.makeText(pick,
							String.format(pick.getString(R.string.wibeetalk_pay_should_choose_one_phone_number), this.pick.maxCount),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// toggleChecked flips the flag on the contact behind this filtered position;
		// setItemChecked keeps ListView.getCheckedItemCount, which ContactsPick reads on OK, in
		// step.
		boolean checked = this.pick.adapter.toggleChecked(position);
		this.pick.listView.setItemChecked(position, checked);
		// Above API 23 the rows are rebound so each checkbox is redrawn from the contact's checked
		// flag in getView.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ) {
			this.pick.adapter.notifyDataSetChanged();
		}
	}
}
