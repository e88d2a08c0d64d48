/*
 * Routes clicks on the terms-agreement screen by comparing the clicked view's id with the
 * fragment's rows, boxes and buttons. Agreement rows flip their box and ask the fragment to
 * refresh the confirm button, while term rows open DontalkWebViewActivity with a mode number.
 * Confirming requires the first two boxes, then pops the back stack, saves the third box to
 * preferences and notifies the presenter. The listener reads the fragment's view fields directly,
 * so they must be set before any click arrives.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

final class TermsAgreeClickListener implements View.OnClickListener {
	final IntegrationJoinTermsAgreeFragment fragment;

	TermsAgreeClickListener(final IntegrationJoinTermsAgreeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// Later branches need the activity for intents, preferences and dialogs, so clicks are
		// dropped when canClick refuses, the fragment is detached or it has no activity.
		if (!Global.canClick()) return;
		if (fragment.isDetached()) return;
		if (fragment.getActivity() == null) return;

		int id = v.getId();

		// Ids are checked in this order and only the first match runs; an id that matches none
		// does nothing.
		if (id == fragment.allAgreeBox.getId()) {
			// Toggle all checkbox
			boolean allChecked = fragment.allAgreeBox.isChecked();
			// The all box pushes its own new state to all three boxes, so the optional third box
			// follows it too.
			fragment.agree1Box.setChecked(allChecked);
			fragment.agree2Box.setChecked(allChecked);
			fragment.agree3Box.setChecked(allChecked);

			// Toggle confirm button
			if(allChecked) {
				// Here the button follows the all box directly instead of going through
				// refreshButtonState.
				fragment.okButton.setEnabled(true);
			} else {
				fragment.okButton.setEnabled(false);
			}
			return;

		} else if (id == fragment.terms1Row.getId()) {
			// View first terms
			Intent intent = new Intent(fragment.getActivity(), DontalkWebViewActivity.class);
			intent.putExtra("dontalk_webview_mode", 12);
			fragment.startActivity(intent);

		} else if (id == fragment.terms2Row.getId()) {
			// View second terms
			Intent intent = new Intent(fragment.getActivity(), DontalkWebViewActivity.class);
			intent.putExtra("dontalk_webview_mode", 13);
			fragment.startActivity(intent);

		} else if (id == fragment.terms3Row.getId()) {
			// View optional terms
			Intent intent = new Intent(fragment.getActivity(), DontalkWebViewActivity.class);
			intent.putExtra("dontalk_webview_mode", 20);
			fragment.startActivity(intent);

		} else if (id == fragment.agree1Row.getId()) {
			// Toggle first terms checkbox
			fragment.agree1Box.setChecked(!fragment.agree1Box.isChecked());
			fragment.refreshButtonState();

		} else if (id == fragment.agree2Row.getId()) {
			// Toggle second terms checkbox
			fragment.agree2Box.setChecked(!fragment.agree2Box.isChecked());
			fragment.refreshButtonState();

		} else if (id == fragment.agree3Row.getId()) {
			// Toggle optional terms checkbox
			fragment.agree3Box.setChecked(!fragment.agree3Box.isChecked());
			fragment.refreshButtonState();

		} else if (id == fragment.okButton.getId()) {
			// Confirm terms agreement
			if (fragment.agree1Box.isChecked() && fragment.agree2Box.isChecked()) {
				fragment.getFragmentManager().popBackStack();

				// Save optional terms agreement to preference
				ArrayList<Integer> optionList = new ArrayList<Integer>();
				// Example: a checked third box gives the list [1], saved as the JSON text "[1]";
				// unchecked gives "[0]".
				optionList.add(fragment.agree3Box.isChecked() ? 1 : 0);

				Gson gson = new Gson();
				String json = gson.toJson(optionList);

				SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("dontalk",  Context.MODE_PRIVATE).edit();
				editor.putString("option_checked", json);
				// commit() writes synchronously to the "dontalk" preferences before the presenter
				// is told.
				editor.commit();

				// Notify listener that terms have been agreed
				if (fragment.joinPresenter != null) {
					fragment.joinPresenter.onTermsChanged();
				}

			} else {
				CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
				dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_pay_check_terms_message), null, null);
				dialog.show();
			}

		} else if (id == fragment.wibeeOnlyText.getId()) {
			// Manual sign-up / login option
			fragment.progressBar.setVisibility(View.VISIBLE);
			if (fragment.joinPresenter != null) {
				fragment.joinPresenter.onSignUpRequested();
			}
		}
	}
}
