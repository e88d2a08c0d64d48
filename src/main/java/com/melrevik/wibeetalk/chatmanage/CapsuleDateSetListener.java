/*
 * Receives the date picked in the dialog from CapsuleDateClickListener. If the activity accepts it
 * together with its current hour and minute, the date is stored on the activity; otherwise a toast
 * is shown and the activity is reset to the minimum date. The date view is re-enabled in both
 * cases.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class CapsuleDateSetListener implements DatePickerDialog.OnDateSetListener {
	final CapsuleDateClickListener parent;

	CapsuleDateSetListener(CapsuleDateClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		new StringBuilder("DatePicker year ").append(year).append(" monthOfYear ").append(monthOfYear).append(" dayOfMonth ").append(dayOfMonth);

		// monthOfYear is 0-based, so it is shifted by one before validation and storage to match
		// the activity's 1-based month.
		if (!parent.activity.isValidCapsuleDate(year, monthOfYear + 1, dayOfMonth, parent.activity.hour, parent.activity.minute)) {
			CapsuleTimeSettingActivity.showInvalidDateToast(parent.activity);
			CapsuleTimeSettingActivity.resetToMinimumDate(parent.activity);
		} else {
			parent.activity.year = year;
			parent.activity.month = monthOfYear + 1;
			parent.activity.day = dayOfMonth;
			parent.activity.updateDateText();
		}

		parent.dateView.setEnabled(true);
	}
}
