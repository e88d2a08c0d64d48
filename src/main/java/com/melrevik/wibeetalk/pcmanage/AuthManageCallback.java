/*
 * Receives the PC lists and login-alarm flag from PCAuthManageFragment, copies them into the
 * owning PCManageActivity and redraws it, unless the activity has been destroyed.
 */
package com.melrevik.wibeetalk.pcmanage;

import com.melrevik.wibeetalk.domains.PCInfo;
import com.melrevik.wibeetalk.fragments.PCInfoListCallback;

import java.util.List;

final class AuthManageCallback
		implements PCInfoListCallback {
	final AuthManageClickListener authHolder;

	AuthManageCallback(AuthManageClickListener paramAuthManageClickListener) {
		authHolder = paramAuthManageClickListener;
	}

	@Override
	public final void onPCInfoLoaded(List<PCInfo> paramList1, List<PCInfo> paramList2, Boolean paramBoolean) {
		if (authHolder.activity.destroyed) {
			return;
		}
		authHolder.activity.loginPcList = paramList1;
		authHolder.activity.authPcList = paramList2;
		// paramBoolean must not be null, since it is unboxed here.
		authHolder.activity.loginAlarm = paramBoolean.booleanValue();
		authHolder.activity.refreshView();
	}
}
