/*
 * Shows the search box's clear button while the text is non-empty and hides it when the text is
 * empty.
 */
package com.melrevik.wibeetalk;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final ChatroomSearchActivity activity;
	
	SearchTextWatcher(final ChatroomSearchActivity activity){
		this.activity = activity;
	}

	@Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the clear button's own setText(""), which hides the
        // button again.
        if(s.toString().length() > 0){
            activity.cancelButton.setVisibility(View.VISIBLE);
        }else{
            activity.cancelButton.setVisibility(View.GONE);
        }
    }

	/**
	 * Only the after-change state matters, so the other two callbacks are empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
}
