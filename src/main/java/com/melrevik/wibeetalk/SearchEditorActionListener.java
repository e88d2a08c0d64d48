/*
 * Starts a search and hides the soft keyboard when the keyboard's search action is pressed. Any
 * other editor action is left to default handling.
 */
package com.melrevik.wibeetalk;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements
		TextView.OnEditorActionListener {
	final ChatroomSearchActivity activity;
	
	SearchEditorActionListener(final ChatroomSearchActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH){
			activity.startSearch();
			Global.hideSoftKeyboard(activity);
			
			// Returning true marks the search action as consumed; false lets other actions
			// proceed.
			return true;
		}
		
		return false;
	}
}
