/*
 * Relays an alert's answer to MoimSettingActivity: a true answer opens the drop-out fragment, a
 * false one does nothing, and a destroyed activity ignores both.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.fragment.ResultCallback;

final class DropOutAlertListener implements ResultCallback {
	final MoimSettingActivity settingActivity;
	
	DropOutAlertListener(MoimSettingActivity activity) {
		settingActivity = activity;
	}
	
	@Override
	public final void onResult(boolean dismiss) {
		if (settingActivity.destroyed) {
			return;
		} else if (dismiss) {
			settingActivity.showDropOutFragment();
		}
	}
}
