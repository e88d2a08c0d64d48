/*
 * After each edit of the search field, lets the activity update its search buttons unless it is
 * selecting. The before and during callbacks do nothing.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MemberSearchTextWatcher implements TextWatcher {

	final MoimMemberSelectActivity activity;

	MemberSearchTextWatcher(MoimMemberSelectActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		;
	}

	@Override
	public final void afterTextChanged(Editable s) {

		if(activity.isSelecting) {
			return;
		}

		activity.updateSearchButtons();
	}
}
