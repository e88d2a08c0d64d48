/*
 * Applies the server reply to a login-alarm change. The progress bar is hidden on any outcome. The
 * lists and alarm flag are replaced only on success, so after a failure nothing is redrawn and the
 * checkbox keeps its previous image.
 */
package com.melrevik.wibeetalk.pcmanage;

import com.melrevik.wibeetalk.PcManageResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;

final class LoginAlarmResponseListener
        implements PcManageResponseCallback {
	final LoginAlarmClickListener clickHolder;

	LoginAlarmResponseListener(LoginAlarmClickListener paramLoginAlarmClickListener) {
		clickHolder = paramLoginAlarmClickListener;
	}

	@Override
	public final void onResponse(boolean paramBoolean, DontalkAPIPCMangeResponse paramDontalkAPIPCMangeResponse) {
		if (clickHolder.activity.destroyed) {
			return;
		}
		clickHolder.activity.progressBar.setVisibility(8);
		if (paramBoolean) {
			clickHolder.activity.loginPcList = paramDontalkAPIPCMangeResponse.loginPC;
			clickHolder.activity.authPcList = paramDontalkAPIPCMangeResponse.authPC;
			clickHolder.activity.loginAlarm = paramDontalkAPIPCMangeResponse.loginAlarm;
			clickHolder.activity.refreshView();
		}
	}
}
