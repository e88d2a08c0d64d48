/*
 * On click, clears the search box and starts a new search, unless Global.canClick refuses the
 * click.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener{
	final ChatroomSearchActivity activity;
	
	SearchClearClickListener(final ChatroomSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(!Global.canClick()) return;
		
		activity.searchEdit.setText("");
        // The search runs after the text is cleared, so it sees the empty query.
        activity.startSearch();
	}
	
}
