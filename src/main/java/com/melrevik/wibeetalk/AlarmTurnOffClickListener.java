/*
 * Flips the in-app alert preference on each tap, then asks the owning settings activity to redraw
 * its alarm state from the new value.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class AlarmTurnOffClickListener implements View.OnClickListener {
	final ChatAlarmSettingActivity activity;
	
	AlarmTurnOffClickListener(final ChatAlarmSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        PreferenceStore.getInstance().toggleInAppAlert(activity.getApplicationContext());
        activity.refreshAlarmState(true);
    }
}
