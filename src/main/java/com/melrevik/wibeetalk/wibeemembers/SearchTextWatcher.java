/*
 * Runs the contact filter on each text change in the search box; only onTextChanged does work.
 */
package com.melrevik.wibeetalk.wibeemembers;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

	final ContactsPick pick;

	SearchTextWatcher(ContactsPick pick) {
		this.pick = pick;
	}

	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Relies on pick.adapter being set, which holds because this watcher is attached only
		// after the adapter is created.
		ContactsFilter filter = (ContactsFilter)this.pick.adapter.getFilter();
		// Each change queues a new filter request with the untrimmed text; ContactsFilter trims
		// it.
		filter.filter(s.toString());
	}

	public final void afterTextChanged(Editable s) { }
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }
}
