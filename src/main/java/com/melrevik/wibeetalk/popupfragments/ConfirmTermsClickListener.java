/*
 * Handles the confirm button of the location-terms popup: it reports agreement or decline to the
 * fragment's callback, but only once all three checkboxes are ticked.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

final class ConfirmTermsClickListener implements View.OnClickListener {

	final LocationInfoTermsPopupFragment fragment;

	ConfirmTermsClickListener(LocationInfoTermsPopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// If any one of the three checkboxes is unticked, the click does nothing and no callback
		// fires.
		if (!fragment.checkBox1.isChecked() || !fragment.checkBox2.isChecked() || !fragment.checkBox3.isChecked()) {
			return;
		}

		if (fragment.callback != null) {
			// Agreement needs both title and message; if either is null the same click is reported
			// as a decline.
			if (fragment.title != null && fragment.message != null) {
				fragment.callback.onTermsAgreed(fragment.title, fragment.message, fragment.required);
			} else {
				fragment.callback.onTermsDeclined();
			}
		}
	}
}
