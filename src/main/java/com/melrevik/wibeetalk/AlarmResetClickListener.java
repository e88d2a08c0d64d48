package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

/**
 * Click handler that toggles the launcher badge setting and then redraws the alarm screen.
 */
final class AlarmResetClickListener implements View.OnClickListener {
	final ChatAlarmSettingActivity activity;
	
	AlarmResetClickListener(final ChatAlarmSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        PreferenceStore.getInstance().toggleBadge(activity.getApplicationContext());
        // Redraw follows the write so the screen reflects the refreshed value.
        activity.refreshAlarmState(true);
    }
}
