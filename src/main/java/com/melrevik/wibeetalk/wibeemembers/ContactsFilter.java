/*
 * Narrows the adapter's contacts by search text. performFiltering builds the matching list off the
 * UI thread, as android.widget.Filter does, and publishResults copies it into filteredContacts and
 * redraws the list.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.widget.Filter;

import java.util.ArrayList;

final class ContactsFilter extends Filter {

	final ContactsAdapter adapter;
	
	ContactsFilter(ContactsAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(CharSequence charSeq) {
		// The query is trimmed, so text that is only spaces shows every contact.
		String charString = charSeq.toString().trim();
		FilterResults fResults = new FilterResults();
		if (charString == null || charString.toString().length() <= 0) {
			synchronized (this) {
				fResults.count = this.adapter.allContacts.size();
				// The full list itself is returned, not a copy; publishResults copies from it
				// after clearing filteredContacts, which is a different list.
				fResults.values = this.adapter.allContacts;
			}
		} else {
			ArrayList<ContactsData> filterList = new ArrayList<ContactsData>();

			int count = this.adapter.allContacts.size();
			for (int i = 0; i < count; i++) {
				ContactsData cd = this.adapter.allContacts.get(i);
				String contactName = cd.getName();
				// A contact is kept when the jamo match succeeds or the name contains the trimmed
				// query as plain text.
				if (ContactsAdapter.matchesJamo(contactName, charString) || contactName.contains(charString)
					|| contactName.indexOf(charString) != -1 ) {
					filterList.add(cd);
				}
			}
			fResults.count = filterList.size();
			fResults.values = filterList;
		}
		return fResults;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(CharSequence charSeq, FilterResults fResults) {
		ArrayList<ContactsData> contacts = (ArrayList<ContactsData>)fResults.values;
		this.adapter.notifyDataSetChanged();
		// The list is refilled in place, so the adapter keeps the same filteredContacts object.
		this.adapter.filteredContacts.clear();
		this.adapter.filteredContacts.addAll(contacts);
		this.adapter.notifyDataSetInvalidated(); // UI UPDATE
	}
}
