/*
 * On agreement, enables the beacon service for the settings activity unless the activity's
 * destroyed flag is set.
 */
package com.cyritro.pot.smart.common.beacon;

final class SettingBeaconCallbackImpl implements BeaconAgreeListener {
	final SettingBeaconActivity activity;
	
	SettingBeaconCallbackImpl(SettingBeaconActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onAgreed() {
		if (this.activity.destroyed) {
			return;
		}
		SettingBeaconActivity.enableBeaconService(this.activity);
	}
}
