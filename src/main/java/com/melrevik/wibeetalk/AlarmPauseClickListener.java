package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.PopupMessagePauseSettingFragment;

/**
 * Opens the alarm pause choice over the alarm settings; the chosen pause shows when it closes.
 */
final class AlarmPauseClickListener implements View.OnClickListener {
	final ChatAlarmSettingActivity activity;

	AlarmPauseClickListener(ChatAlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		PopupMessagePauseSettingFragment fragment = new PopupMessagePauseSettingFragment();
		fragment.settingsHandler = new AlarmPauseChangedCallback(activity);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack((String) null).commit();
	}
}
