/*
 * Filters the adapter's contact list by a typed query. Matching runs in performFiltering, and
 * publishResults copies the outcome into the adapter's filtered list. An empty or whitespace-only
 * query yields the full list. Otherwise a contact is kept when its name contains the trimmed query
 * or matchesInitials accepts it.
 */
package com.cyritro.mbank.adapter;

import android.widget.Filter;

import com.cyritro.mbank.data.ContactsData;

import java.util.ArrayList;

final class ContactFilter extends Filter {

    final ContactsPickAdapter adapter;

    ContactFilter(ContactsPickAdapter contactsPickAdapter) {
        this.adapter = contactsPickAdapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence charSequence) {
        // Because of the trim, a query of only spaces such as "   " counts as empty and returns
        // every contact.
        String trim = charSequence.toString().trim();
        FilterResults filterResults = new FilterResults();
        if (trim == null || trim.toString().length() <= 0) {
            synchronized (this) {
                filterResults.count = ContactsPickAdapter.getContacts(this.adapter).size();
                filterResults.values = ContactsPickAdapter.getContacts(this.adapter);
            }
        } else {
            ArrayList arrayList = new ArrayList();
            int size = ContactsPickAdapter.getContacts(this.adapter).size();
            for (int i = 0; i < size; i++) {
                ContactsData contactsData = (ContactsData) ContactsPickAdapter.getContacts(this.adapter).get(i);
                String name = contactsData.getName();
                if (ContactsPickAdapter.matchesInitials(name, trim) || name.contains(trim)) {
                    arrayList.add(contactsData);
                } else if (name.indexOf(trim) != -1) {
                    arrayList.add(contactsData);
                }
            }
            filterResults.count = arrayList.size();
            filterResults.values = arrayList;
        }
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        ArrayList values = (ArrayList) filterResults.values;
        this.adapter.notifyDataSetChanged();
        // Clearing then adding all replaces the filtered list's contents in place, so the adapter
        // keeps the same list object.
        ContactsPickAdapter.getFilteredContacts(this.adapter).clear();
        ContactsPickAdapter.getFilteredContacts(this.adapter).addAll(values);
        this.adapter.notifyDataSetInvalidated();
    }

}
