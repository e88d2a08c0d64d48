/*
 * Dialog action that first dismisses the given alert dialog and then asks the settings activity to
 * enable the beacon service.
 */
package com.cyritro.pot.smart.common.beacon;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class SettingBeaconDialogListener implements SimpleActionCallback {
	final SettingBeaconActivity activity;
	final CustomAlertDialog dialog;
	
	SettingBeaconDialogListener(SettingBeaconActivity act, CustomAlertDialog dialog) {
		this.activity = act;
		this.dialog = dialog;
	}
	
	@Override
	public final void onAction() {
		this.dialog.dismiss();
		SettingBeaconActivity.enableBeaconService(this.activity);
	}
}
