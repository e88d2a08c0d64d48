/*
 * Receives the result of a sign-in request made by DontalkAccountManageFragment. If the fragment
 * is destroyed, it does nothing. Otherwise it hides the progress bar. If the call completed and
 * Global.safeRet accepts the output map, it saves the account and opens MainMenuActivity. In any
 * other case it shows the output's "msg" entry, if present and non-empty, in an alert dialog.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Intent;
import android.view.View;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.Map;

final class AccountManageSignInCallback implements Callback {
	final DontalkAccountManageFragment fragment;
	AccountManageSignInCallback(DontalkAccountManageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(boolean completed, Map<String, Object> output) {
		// Checked first so that no views or activity of a torn-down fragment are touched.
		if(this.fragment.destroyed)
			return;
		
		fragment.progressBar.setVisibility(View.GONE);
		if(completed && Global.safeRet(output)) {
			UserManager.getInstance().saveAccount(fragment.getActivity(), null);
			
			Intent intent = new Intent(fragment.getActivity(), MainMenuActivity.class);
			// If MainMenuActivity is already in the task, the activities above it, including this
			// screen, are cleared rather than left on the back stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fragment.startActivity(intent);
		}
		//에러 메시지
		else {
			String msg = null;
			// A null output, a missing "msg" key or an empty string all leave msg null, and no
			// dialog is shown.
			if(output != null && output.get("msg") != null && output.get("msg").toString().isEmpty() == false) {
				msg = output.get("msg").toString();
				CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
				dialog.setMessageWithButtons(msg, null, null);
				dialog.show();
			}
		}
	}
}
