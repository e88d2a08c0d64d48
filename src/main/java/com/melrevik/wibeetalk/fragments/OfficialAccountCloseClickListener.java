/*
 * On click, hides the soft keyboard and pops the top entry of the fragment manager's back stack.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Closes the official account search.
 */
final class OfficialAccountCloseClickListener implements View.OnClickListener {
	final OfficialAccountSearchFragment fragment;

	OfficialAccountCloseClickListener(OfficialAccountSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A detached fragment has no activity, so the click does nothing then.
		if (fragment.getActivity() == null) {
			return;
		}
		Global.hideSoftKeyboard(fragment.getActivity());
		fragment.getFragmentManager().popBackStack();
	}
}
