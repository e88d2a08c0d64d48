/*
 * Handles the verify-code reply. It hides the progress bar, copies the lists and alarm flag
 * whenever a response object is present, and redraws. On success it opens PCAuthCodeFragment
 * showing the returned authCode; otherwise it shows a fixed error string in a dialog instead of
 * any server text.
 */
package com.melrevik.wibeetalk.pcmanage;

import com.melrevik.wibeetalk.PcManageResponseCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;
import com.melrevik.wibeetalk.fragments.PCAuthCodeFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class VerifyResponseListener
        implements PcManageResponseCallback {
	final VerifyClickListener clickHolder;

	VerifyResponseListener(VerifyClickListener paramVerifyClickListener) {
		clickHolder = paramVerifyClickListener;
	}

	@Override
	public final void onResponse(boolean paramBoolean, DontalkAPIPCMangeResponse paramDontalkAPIPCMangeResponse) {
		if (clickHolder.activity.destroyed) {
			return;
		}
		clickHolder.activity.progressBar.setVisibility(8);
		// Unlike the other response listeners, this one stores state from any non-null response,
		// so a failed call can still update the screen.
		if (paramDontalkAPIPCMangeResponse != null) {
			clickHolder.activity.loginPcList = paramDontalkAPIPCMangeResponse.loginPC;
			clickHolder.activity.authPcList = paramDontalkAPIPCMangeResponse.authPC;
			clickHolder.activity.loginAlarm = paramDontalkAPIPCMangeResponse.loginAlarm;
		}
		clickHolder.activity.refreshView();
		if (paramBoolean) {
			// A successful reply must carry a response object, since authCode is read from it
			// directly.
			String str = paramDontalkAPIPCMangeResponse.authCode;
			PCAuthCodeFragment localPCAuthCodeFragment = new PCAuthCodeFragment();
			localPCAuthCodeFragment.setAuthCode(str);
			clickHolder.activity.getSupportFragmentManager().beginTransaction().add(16908290, localPCAuthCodeFragment).addToBackStack("PCAuthCodeFragment").commitAllowingStateLoss();
			return;
		}
		String str = clickHolder.activity.getString(R.string.dontalk_settings_pc_management_confirm_code_error1);
		CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(clickHolder.activity, (byte) 0);
		localCustomAlertDialog.setMessageWithButtons(str, (String) null, (String) null);
		localCustomAlertDialog.show();
	}
}
