/*
 * On click, closes the search activity unless Global.canClick refuses the click.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener{
	final ChatroomSearchActivity activity;
	
	SearchBackClickListener(final ChatroomSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Global.canClick gates the click; a refused click is dropped.
		if(!Global.canClick()) return;
		
		activity.finish();
	}
	
}
