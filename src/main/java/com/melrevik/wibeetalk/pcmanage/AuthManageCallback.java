/*
 * Receives the PC lists reloaded by the authorized-PC management fragment. It copies them,
 * together with the login alarm flag, into PCManageActivity and then redraws the activity. Nothing
 * happens once the activity is destroyed.
 */
package com.melrevik.wibeetalk.pcmanage;

import com.melrevik.wibeetalk.domains.PCInfo;
import com.melrevik.wibeetalk.fragments.PCInfoListCallback;

import java.util.List;

final class AuthManageCallback
		implements PCInfoListCallback {
	final AuthManageClickListener authHolder;

	AuthManageCallback(AuthManageClickListener authHolder) {
		this.authHolder = authHolder;
	}

	@Override
	public final void onPCInfoLoaded(List<PCInfo> loginPCs, List<PCInfo> authPCs, Boolean loginAlarm) {
		if (authHolder.activity.destroyed) {
			return;
		}
		authHolder.activity.loginPcList = loginPCs;
		authHolder.activity.authPcList = authPCs;
		authHolder.activity.loginAlarm = loginAlarm.booleanValue();
		authHolder.activity.refreshView();
	}
}
