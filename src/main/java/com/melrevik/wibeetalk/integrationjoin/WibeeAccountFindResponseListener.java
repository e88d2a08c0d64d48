/*
 * Handles the result of an account-lookup API call for WibeeAccountFindFragment. Once it confirms
 * the fragment's view still exists, it hides the progress bar. On success it calls
 * requestAccountByCi with the account name given at construction; otherwise it shows the response
 * message in a dialog.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class WibeeAccountFindResponseListener implements ApiResponseCallback {

	final String accountName;

	final WibeeAccountFindFragment fragment;

	WibeeAccountFindResponseListener(WibeeAccountFindFragment fragment, String accountName) {
		this.fragment = fragment;
		this.accountName = accountName;
	}

	@Override
	public final void onResponse(final boolean isSuccess, final DontalkAPIResponse response) {
		// Stops before touching the progress bar or opening a dialog once the view is gone.
		if (WibeeAccountFindFragment.isViewDestroyed(fragment)) return;

		WibeeAccountFindFragment.getProgressBar(fragment).setVisibility(View.GONE);

		if (isSuccess) {
			WibeeAccountFindFragment.requestAccountByCi(fragment, accountName);

		} else if (response.msg != null) {
			CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
			dialog.setMessageWithButtons(response.msg, null, null);
			dialog.show();
		}
	}
}
