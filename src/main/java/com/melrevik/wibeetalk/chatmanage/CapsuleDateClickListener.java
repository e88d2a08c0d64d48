/*
 * Opens a date picker for the capsule's date, seeded from the activity's year, month and day and
 * limited to the span from now to one year ahead. The picked date goes to a CapsuleDateSetListener
 * built around this listener, which reads back the activity and dateView kept here.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;

import java.util.Calendar;
import java.util.Date;

final class CapsuleDateClickListener implements View.OnClickListener {
	final CapsuleTimeSettingActivity activity;

	final TextView dateView;

	CapsuleDateClickListener(CapsuleTimeSettingActivity activity, TextView view) {
		this.activity = activity;
		this.dateView = view;
	}

	@Override
	public final void onClick(View view) {
		if (!Global.canClick())
			return;

		Date now = Calendar.getInstance().getTime();
		Calendar maxCal = Calendar.getInstance();
		maxCal.add(Calendar.YEAR, 1);
		Date maxYearDate = maxCal.getTime();
		CapsuleDateSetListener listener = new CapsuleDateSetListener(this);
		int year = activity.year;
		// The activity keeps months 1-based, while DatePickerDialog takes 0-based months, so a
		// stored 3 is passed as 2.
		int month = activity.month - 1;
		int day = activity.day;
		DatePickerDialog dialog = new DatePickerDialog(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog), listener, year, month, day);
		// The current instant is the lower bound, so earlier days cannot be picked.
		dialog.getDatePicker().setMinDate(now.getTime());
		dialog.getDatePicker().setMaxDate(maxYearDate.getTime());
		dialog.show();
	}
}
