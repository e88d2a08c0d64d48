/*
 * Handles the verification code reply. It hides the progress bar, stores any returned PC lists and
 * alarm flag, and redraws. It then either stacks a PCAuthCodeFragment showing the code or shows an
 * error dialog.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;
import com.melrevik.wibeetalk.PcManageResponseCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;
import com.melrevik.wibeetalk.fragments.PCAuthCodeFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class VerifyResponseListener
        implements PcManageResponseCallback {
	final VerifyClickListener clickHolder;

	VerifyResponseListener(VerifyClickListener clickHolder) {
		this.clickHolder = clickHolder;
	}

	@Override
	public final void onResponse(boolean success, DontalkAPIPCMangeResponse response) {
		if (clickHolder.activity.destroyed) {
			return;
		}
		clickHolder.activity.progressBar.setVisibility(View.GONE);
		// Unlike the other listeners, this one stores data whenever a response exists, even on
		// failure, and refreshView runs in both cases.
		if (response != null) {
			clickHolder.activity.loginPcList = response.loginPC;
			clickHolder.activity.authPcList = response.authPC;
			clickHolder.activity.loginAlarm = response.loginAlarm;
		}
		clickHolder.activity.refreshView();
		if (success) {
			PCAuthCodeFragment codeFragment = new PCAuthCodeFragment();
			codeFragment.setAuthCode(response.authCode);
			// The fragment is stacked on android.R.id.content with a back stack entry, so the
			// activity's back handling closes it.
			clickHolder.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, codeFragment).addToBackStack("PCAuthCodeFragment").commitAllowingStateLoss();
			return;
		}
		String message = clickHolder.activity.getString(R.string.dontalk_settings_pc_management_confirm_code_error1);
		CustomAlertDialog popup = new CustomAlertDialog(clickHolder.activity);
		popup.setMessageWithButtons(message, null, null);
		popup.show();
	}
}
