/*
 * Checks the time chosen in the picker, together with the activity's stored year, month and day,
 * through isValidCapsuleDate. A rejected time shows a toast and resets the activity to its minimum
 * date. An accepted time is stored as hour and minute, and the time text is refreshed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class CapsuleTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final CapsuleTimePickerClickListener parent;

	CapsuleTimeSetListener(CapsuleTimePickerClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		if (!parent.activity.isValidCapsuleDate(parent.activity.year, parent.activity.month, parent.activity.day, hourOfDay, minute)) {
			CapsuleTimeSettingActivity.showInvalidDateToast(parent.activity);
			CapsuleTimeSettingActivity.resetToMinimumDate(parent.activity);
		} else {
			parent.activity.hour = hourOfDay;
			parent.activity.minute = minute;
			parent.activity.updateTimeText();
		}

		// This runs on both branches, so timeView is enabled again whether or not the time was
		// accepted.
		parent.timeView.setEnabled(true);
	}
}
