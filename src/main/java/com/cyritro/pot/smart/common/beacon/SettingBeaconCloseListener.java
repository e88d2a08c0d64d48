/*
 * Click handler that finishes the settings activity it was built with, whichever view was clicked.
 */
package com.cyritro.pot.smart.common.beacon;

import android.view.View;

final class SettingBeaconCloseListener implements View.OnClickListener {
	final SettingBeaconActivity activity;
	
	SettingBeaconCloseListener(SettingBeaconActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
