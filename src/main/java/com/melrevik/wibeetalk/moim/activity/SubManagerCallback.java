/*
 * Refreshes the setting activity's view when the moim users list reports a data change, unless the
 * activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.fragment.MoimUsersListDestroyListener;

final class SubManagerCallback implements
		MoimUsersListDestroyListener {
	final MoimSettingActivity settingActivity;
	
	SubManagerCallback(MoimSettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onDataChanged() {
		if (settingActivity.destroyed) {
			return;
    	}
		
		settingActivity.refreshView();
	}
}
