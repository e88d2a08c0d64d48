/*
 * Handles the first PC info load started in PCManageActivity.onCreate. It hides the progress bar
 * and, on success, stores the login PCs, authorized PCs and alarm flag before calling refreshView.
 */
package com.melrevik.wibeetalk.pcmanage;

import android.view.View;
import com.melrevik.wibeetalk.PcManageResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;

final class InitResponseListener
		implements PcManageResponseCallback {
	final PCManageActivity activity;

	InitResponseListener(PCManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(boolean success, DontalkAPIPCMangeResponse response) {
		// Replies that arrive after onDestroy are dropped.
		if (activity.destroyed) {
			return;
		}
		activity.progressBar.setVisibility(View.GONE);
		if (success) {
			activity.loginPcList = response.loginPC;
			activity.authPcList = response.authPC;
			activity.loginAlarm = response.loginAlarm;
			activity.refreshView();
		}
	}
}
