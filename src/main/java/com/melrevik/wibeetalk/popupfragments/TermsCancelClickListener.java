/*
 * Reports a cancel tap on the location-terms popup to its callback as onTermsClosed.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

final class TermsCancelClickListener implements View.OnClickListener {

	final LocationInfoTermsPopupFragment fragment;

	TermsCancelClickListener(LocationInfoTermsPopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.callback != null) {
			fragment.callback.onTermsClosed();
		}
	}
}
