/*
 * Starts a user-info lookup for the number typed into the search field. The keyboard is hidden
 * first. An empty field stops there; otherwise the given view is made visible and the request is
 * sent, with DutchNumberResponseHandler receiving the reply.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;
import android.widget.EditText;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.pay.PayManager;

final class DutchNumberSearchClickListener implements View.OnClickListener {
	final DutchNumberInputFragment fragment;
	final EditText editText;
	final View view;
	DutchNumberSearchClickListener(DutchNumberInputFragment fragment_, EditText editText_, View view_) {
		fragment = fragment_;
		editText = editText_;
		view = view_;
	}
	@Override public final void onClick(View v) {
		if (fragment.getActivity() == null)
			return;
		Global.hideSoftKeyboard(fragment.getActivity());
		// The keyboard is hidden before this check, so a tap on an empty field still dismisses
		// input.
		if (editText.getText() == null || editText.getText().toString().isEmpty()) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		final PayManager pay = PayManager.getInstance();
		pay.requestUserInfo(fragment.getActivity(), editText.getText().toString(), new DutchNumberResponseHandler(this));
	}
}
