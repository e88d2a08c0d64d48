/*
 * Handles a tap on the popup setting by flipping the popup preference and redrawing the activity's
 * alarm state.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class AlarmToggleClickListener implements View.OnClickListener {
	final ChatAlarmSettingActivity activity;
	
	AlarmToggleClickListener(final ChatAlarmSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        final boolean alarmOn = PreferenceStore.getInstance().isInAppAlertEnabled(activity.getApplicationContext());

        // When in-app alerts are off, the tap does nothing, so the popup setting cannot change
        // without them.
        if(alarmOn){
            PreferenceStore.getInstance().togglePopup(activity.getApplicationContext());
            activity.refreshAlarmState(true);
        }
    }
}
