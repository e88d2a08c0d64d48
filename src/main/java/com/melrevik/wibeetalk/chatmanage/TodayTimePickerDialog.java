/*
 * Time picker that keeps the chosen time from going before the constructor date's hour and minute,
 * but only when the owner activity's year, month and day are today's date. Each change is compared
 * with lastHour and lastMinute, which are set only in the constructor. An earlier time snaps back
 * to them, and the activity's time text is refreshed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

final class TodayTimePickerDialog extends TimePickerDialog {

	final CapsuleTimePickerClickListener owner;
	final Date date;
	
	int lastHour;
	int lastMinute;
	
	TodayTimePickerDialog(CapsuleTimePickerClickListener owner, Context context,
			OnTimeSetListener callBack, int hourOfDay, int minute,
			boolean is24HourView, Date date) {
		super(context, callBack, hourOfDay, minute, is24HourView);
		this.owner = owner;
		this.date = date;
		this.lastHour = (date.getHours() < 24) ? date.getHours() : date.getHours() % 24;
		this.lastMinute = (date.getMinutes() < 60) ? date.getMinutes() : date.getMinutes() % 60;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		super.onTimeChanged(view, hourOfDay, minute);
		new StringBuilder("TimePickerDialog lastHour ")
				.append(lastHour).append(" lastMin ")
				.append(lastMinute);

		new StringBuilder("TimePickerDialog hourOfDay ")
				.append(hourOfDay).append(" minute ").append(minute);
		Date now = Calendar.getInstance().getTime();
		// Date.getYear() counts from 1900 and getMonth() from zero, so the activity's year is a
		// full year and its month is 1-based.
		if (owner.activity.year == (now.getYear() + 1900)
				&& owner.activity.month == (now.getMonth() + 1)
				&& owner.activity.day == now.getDate()) {
			// With lastHour 10, picking 9:50 resets to 10:lastMinute; picking 10 with a smaller
			// minute also resets.
			if (lastHour > hourOfDay) {
				updateTime(lastHour, lastMinute);
				owner.activity.updateTimeText();
			} else if (lastHour == hourOfDay && lastMinute > minute) {
				updateTime(lastHour, lastMinute);
				owner.activity.updateTimeText();
			}
		}
	}

}
