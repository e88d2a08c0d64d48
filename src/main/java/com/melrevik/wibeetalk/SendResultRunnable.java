/*
 * Returns identity verification results from the web activity to the activity that started it,
 * then finishes the web activity. All values are captured when the runnable is built on the bridge
 * side and are read later on the handler.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Intent;

final class SendResultRunnable implements Runnable {

	final DontalkJsBridge host;

	final boolean success;

	final String ci;

	final String username;

	final String birthDate;

	final String gender;

	final String nationalInfo;

	final String phoneNo;

	final String requestPhoneNo;

	SendResultRunnable(final DontalkJsBridge host, final boolean success, final String ci, final String username, final String birthDate, final String gender, final String nationalInfo, final String phoneNo, final String requestPhoneNo) {
		this.host = host;
		this.success = success;
		this.ci = ci;
		this.username = username;
		this.birthDate = birthDate;
		this.gender = gender;
		this.nationalInfo = nationalInfo;
		this.phoneNo = phoneNo;
		this.requestPhoneNo = requestPhoneNo;
	}

	@Override
	public final void run() {
		if (this.host.activity.destroyed)
			return;

		// On success the values go back as Intent extras, and on failure no data is attached. Both
		// paths set resultCanceled and RESULT_OK before finish.
		if (this.success) {
			final Intent intent = new Intent();
			intent.putExtra("ci", this.ci);
			intent.putExtra("username", this.username);
			intent.putExtra("birthDate", this.birthDate);
			// 0: Female, 1: Male
			intent.putExtra("gender", "0".equals(this.gender) ? "F" : "M");
			// Any gender other than "0", null included, is sent as "M". nationalInfo becomes "Y"
			// only for "1" and "N" for anything else, null included.
			intent.putExtra("nationalInfo", "1".equals(this.nationalInfo) ? "Y" : "N");
			intent.putExtra("phoneNo", this.phoneNo);
			intent.putExtra("requestPhoneNo", this.requestPhoneNo);

			this.host.activity.resultCanceled = true;

			this.host.activity.setResult(Activity.RESULT_OK, intent);
		} else {
			this.host.activity.resultCanceled = true;

			this.host.activity.setResult(Activity.RESULT_OK, null);
		}

		this.host.activity.finish();
	}

}
