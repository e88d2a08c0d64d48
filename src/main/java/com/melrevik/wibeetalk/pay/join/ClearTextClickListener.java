/*
 * Empties the fragment's recommendation text field on click, unless Global.canClick() refuses the
 * click.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ClearTextClickListener implements View.OnClickListener {

	final PayAccountRegistrationCompleteFragment fragment;

	ClearTextClickListener(final PayAccountRegistrationCompleteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		this.fragment.recommendEdit.setText("");
	}
}
