/*
 * Clears the member-select search box on click, reloading members when a search was active.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

final class SelectSearchClearClickListener implements View.OnClickListener {

	final MoimMemberSelectActivity activity;

	SelectSearchClearClickListener(MoimMemberSelectActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		// Clicks during a selection change nothing, not even the search text.
		if(activity.isSelecting) {
			return;
		}

		activity.searchEdit.setText("");

		if(activity.isSearching) {

			activity.loadMembers(true, null);
		}
	}
}
