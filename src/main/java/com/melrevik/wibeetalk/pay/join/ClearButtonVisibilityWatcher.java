/*
 * Shows the fragment's recommendation clear button while the watched text is non-empty, and hides
 * it when the text is empty. INVISIBLE, rather than GONE, keeps the button's space in the layout.
 */
package com.melrevik.wibeetalk.pay.join;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonVisibilityWatcher implements TextWatcher {

	final PayAccountRegistrationCompleteFragment fragment;

	ClearButtonVisibilityWatcher(final PayAccountRegistrationCompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A null sequence is treated the same as empty text.
		if (s != null && s.length() > 0) {
			this.fragment.recommendCancel.setVisibility(View.VISIBLE);
		} else {
			this.fragment.recommendCancel.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {}
}
