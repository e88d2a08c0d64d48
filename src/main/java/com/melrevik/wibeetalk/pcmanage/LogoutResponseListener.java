/*
 * Reply handler for a PC logout. It hides the progress bar and, on success, stores the returned PC
 * lists and alarm flag, then redraws PCManageActivity from them.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;
import com.melrevik.wibeetalk.PcManageResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;

final class LogoutResponseListener
        implements PcManageResponseCallback {
	final LogoutConfirmListener confirmHolder;

	LogoutResponseListener(LogoutConfirmListener confirmHolder) {
		this.confirmHolder = confirmHolder;
	}

	@Override
	public final void onResponse(boolean success, DontalkAPIPCMangeResponse response) {
		if (confirmHolder.logoutHolder.activity.destroyed) {
			return;
		}
		confirmHolder.logoutHolder.activity.progressBar.setVisibility(View.GONE);
		// On failure the old lists stay in place and the view is not redrawn.
		if (success) {
			confirmHolder.logoutHolder.activity.loginPcList = response.loginPC;
			confirmHolder.logoutHolder.activity.authPcList = response.authPC;
			confirmHolder.logoutHolder.activity.loginAlarm = response.loginAlarm;
			confirmHolder.logoutHolder.activity.refreshView();
		}
	}
}
