/*
 * Confirms the chosen capsule moment. It first revalidates the activity's year, month, day, hour
 * and minute. If they pass, it returns them to the caller as a result extra named "date" and
 * closes the screen. If they fail, it shows a toast, resets to the minimum date and leaves the
 * screen open.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class CapsuleTimeOkClickListener implements View.OnClickListener {
	final CapsuleTimeSettingActivity activity;

	CapsuleTimeOkClickListener(CapsuleTimeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!Global.canClick())
			return;

		if (!activity.isValidCapsuleDate(activity.year, activity.month, activity.day, activity.hour, activity.minute)) {
			CapsuleTimeSettingActivity.showInvalidDateToast(activity);
			CapsuleTimeSettingActivity.resetToMinimumDate(activity);
			return;
		}

		// fmt has no explicit zone, so the fields are read as local time in the default zone;
		// destFormat then writes that instant in GMT+9 with "00" seconds, so 09:30 read in a GMT+0
		// default zone comes out as 18:30.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmm");
		Date date = null;
		try {
			// Zero-padding keeps the string at exactly 12 digits to match yyyyMMddHHmm, for
			// example month 3 becomes "03".
			date = fmt.parse(String.format("%04d%02d%02d%02d%02d", activity.year, activity.month, activity.day, activity.hour, activity.minute));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat destFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
		destFormat.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
		String dateString = destFormat.format(date);

		Intent intent = new Intent();
		intent.putExtra("date", dateString);
		activity.setResult(Activity.RESULT_OK, intent);

		activity.finish();
	}
}
