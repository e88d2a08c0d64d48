/*
 * Opens a time picker for the capsule time when the view is tapped, starting from the hour and
 * minute already stored on the activity. The dialog also gets a moment one minute ahead of now.
 * Its CapsuleTimeSetListener writes the chosen time back to the activity and enables timeView
 * again.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;

import java.util.Calendar;
import java.util.Date;

final class CapsuleTimePickerClickListener implements View.OnClickListener {
	final CapsuleTimeSettingActivity activity;

	final TextView timeView;

	CapsuleTimePickerClickListener(CapsuleTimeSettingActivity activity, TextView view) {
		this.activity = activity;
		this.timeView = view;
	}

	@Override
	public final void onClick(View view) {
		if (!Global.canClick())
			return;

		Calendar cal = Calendar.getInstance();
		// Moves one minute past the current time, so 14:59:30 becomes 15:00:30, and this is the
		// date passed to TodayTimePickerDialog.
		cal.add(Calendar.MINUTE, 1);
		Date date = cal.getTime();

		new StringBuilder("TimePickerDialog date.getHours() ").append(date.getHours()).append(" date.getMinutes() ").append(date.getMinutes());

		int hour = activity.hour;
		int minute = activity.minute;
		new StringBuilder("TimePickerDialog hour ").append(hour).append(" minute ").append(minute);
		CapsuleTimeSetListener listener = new CapsuleTimeSetListener(this);
		// The dialog is themed Holo light through ContextThemeWrapper, and 12- or 24-hour mode
		// follows the device setting.
		TodayTimePickerDialog dialog = new TodayTimePickerDialog(this, new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog), listener, hour, minute, DateFormat.is24HourFormat(activity), date);
		dialog.show();
	}
}
