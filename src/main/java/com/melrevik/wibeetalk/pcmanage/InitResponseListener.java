/*
 * Handles the first PC-info load started in PCManageActivity.onCreate. It hides the progress bar
 * whether or not the call succeeded. Only on success does it store the login and authorised PC
 * lists and the alarm flag, then redraw.
 */
package com.melrevik.wibeetalk.pcmanage;

import com.melrevik.wibeetalk.PcManageResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;

final class InitResponseListener
		implements PcManageResponseCallback {
	final PCManageActivity activity;

	InitResponseListener(PCManageActivity paramPCManageActivity) {
		activity = paramPCManageActivity;
	}

	@Override
	public final void onResponse(boolean paramBoolean, DontalkAPIPCMangeResponse paramDontalkAPIPCMangeResponse) {
		if (activity.destroyed) {
			return;
		}
		activity.progressBar.setVisibility(8);
		if (paramBoolean) {
			activity.loginPcList = paramDontalkAPIPCMangeResponse.loginPC;
			activity.authPcList = paramDontalkAPIPCMangeResponse.authPC;
			activity.loginAlarm = paramDontalkAPIPCMangeResponse.loginAlarm;
			activity.refreshView();
		}
	}
}
