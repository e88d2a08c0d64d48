/*
 * Opens AlarmWaySettingActivity when the alarm method setting is tapped; the intent is built from
 * the application context but started from the activity.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

final class ChatAlarmSettingsListener implements View.OnClickListener {
	final ChatAlarmSettingActivity activity;

	ChatAlarmSettingsListener(ChatAlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getApplicationContext(), AlarmWaySettingActivity.class);
		activity.startActivity(intent);
	}
}
