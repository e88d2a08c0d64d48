/*
 * Opens a pause menu for chat alarms when its view is clicked. If the stored pause end is still
 * ahead of the clock, the menu gets a recover entry ahead of the one-hour and three-hour snooze
 * entries; otherwise the stored value is reset to -1 and the menu has only the snooze entries.
 * Each entry's action gets this listener and the dialog.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.AlertListItem;

final class ChatAlarmPauseListener implements View.OnClickListener {
	final ChatAlarmSettingActivity activity;

	ChatAlarmPauseListener(ChatAlarmSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long pauseEnd = PreferenceStore.getInstance().getNotiPauseTime(activity.getApplicationContext());
		boolean recover = false;
		
		long now = System.currentTimeMillis();
		// The stored end is multiplied by 60000, so it is held in minutes: 29000000 becomes
		// 1,740,000,000,000 ms and counts as active until the clock passes it.
		if (pauseEnd != -1 && pauseEnd * 1000 * 60 >= now) {
			recover = true;
		} else {
			PreferenceStore.getInstance().setNotiPauseTime(activity.getApplicationContext(), -1L);
		}
		
		final CustomAlertDialog dialog = new CustomAlertDialog(activity);
		
		AlertListItem recoverItem = null;
		if (recover) {
			final String itemText = activity.getString(R.string.dontalk_message_popup_setting_pause_recover);
			recoverItem = new AlertListItem(itemText, null, false, new DisableAlarmAction(this, dialog));
		}

		final String itemText1 = activity.getString(R.string.dontalk_message_popup_setting_pause_1hour);
		final AlertListItem item1 = new AlertListItem(itemText1,  null, false, new SnoozeOneHourAction(this, dialog));
		final String itemText2 = activity.getString(R.string.dontalk_message_popup_setting_pause_3hour);
		final AlertListItem item2 = new AlertListItem(itemText2, null, false, new SnoozeThreeHoursAction(this, dialog));
		
		dialog.setItems(recoverItem, item1, item2);
		
		dialog.setOnDismissListener(new DialogDismissListener(this));
		dialog.show();
	}
}
