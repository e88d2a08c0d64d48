/*
 * Reports a close tap on the location-terms popup to its callback as onTermsClosed, the same
 * result as cancel.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

final class TermsCloseClickListener implements View.OnClickListener {

	final LocationInfoTermsPopupFragment fragment;

	TermsCloseClickListener(LocationInfoTermsPopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.callback != null) {
			fragment.callback.onTermsClosed();
		}
	}
}
