/*
 * On click, closes the background selection activity without setting a result.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
	final ChatroomBackgroundSelectActivity activity;
	
	FinishActivityClickListener(final ChatroomBackgroundSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.finish();
    }
}
