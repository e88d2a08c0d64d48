/*
 * Hides the soft keyboard whenever the view it is attached to is touched, as long as the activity
 * has not been destroyed.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchTouchListener implements View.OnTouchListener {
	final ChatroomSearchActivity activity;
	
	SearchTouchListener(final ChatroomSearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(activity.destroyed) return false;
		InputMethodManager imm = (InputMethodManager)activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		// Returning false leaves the touch unconsumed, so scrolling and clicks on the view still
		// work.
		return false;
	}
}
