/*
 * Reply handler for the login alarm toggle. It hides the progress bar and, on success, replaces
 * the activity's PC lists and alarm flag with the server's values, then redraws.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;
import com.melrevik.wibeetalk.PcManageResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;

final class LoginAlarmResponseListener
        implements PcManageResponseCallback {
	final LoginAlarmClickListener clickHolder;

	LoginAlarmResponseListener(LoginAlarmClickListener clickHolder) {
		this.clickHolder = clickHolder;
	}

	@Override
	public final void onResponse(boolean success, DontalkAPIPCMangeResponse response) {
		if (clickHolder.activity.destroyed) {
			return;
		}
		clickHolder.activity.progressBar.setVisibility(View.GONE);
		if (success) {
			clickHolder.activity.loginPcList = response.loginPC;
			clickHolder.activity.authPcList = response.authPC;
			// The flag is taken from the response rather than flipped locally, so a failed request
			// leaves the checkbox image unchanged.
			clickHolder.activity.loginAlarm = response.loginAlarm;
			clickHolder.activity.refreshView();
		}
	}
}
