/*
 * Holds one row's name, number and checkbox views, stored on the row with setTag so a recycled row
 * skips findViewById.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContactViewHolder
{
	TextView nameView;
	TextView numberView;
	CheckBox checkBox;

	final ContactsAdapter adapter;

	ContactViewHolder(ContactsAdapter adapter)
	{
		this.adapter = adapter;
	}

}
