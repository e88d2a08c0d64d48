package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.fragments.PauseChangeCallback;

/**
 * Redraws the alarm settings after the pause was changed.
 */
final class AlarmPauseChangedCallback implements PauseChangeCallback {
	final ChatAlarmSettingActivity activity;

	AlarmPauseChangedCallback(ChatAlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged() {
		activity.refreshAlarmState(true);
	}
}
