/*
 * Holds the name and phone text views of one contact row, along with its adapter.
 */
package com.cyritro.mbank.adapter;

import android.widget.TextView;

final class ContactViewHolder {

    final ContactsPickAdapter adapter;
    TextView nameView;
    TextView phoneView;

    ContactViewHolder(ContactsPickAdapter contactsPickAdapter) {
        this.adapter = contactsPickAdapter;
    }

}
