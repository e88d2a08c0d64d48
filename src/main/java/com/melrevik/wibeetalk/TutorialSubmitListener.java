/*
 * In mode 1 a click stores an expiry stamp seven days after the synced time and finishes with
 * RESULT_OK; clicks on a destroyed activity, blocked clicks and other modes are ignored.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class TutorialSubmitListener implements View.OnClickListener {
	final TutorialActivity activity;

	TutorialSubmitListener(TutorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.destroyed || !Global.canClick()) return;
		if (activity.mode == 1) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(PreferenceStore.getSyncedTime());
			// Adding by calendar date rolls over month ends, so day 28 of a 30-day month becomes
			// day 5 of the next; the stamp is twelve digits in the default time zone.
			cal.add(Calendar.DATE, 7);
			SimpleDateFormat simpleFormat = new SimpleDateFormat("yyMMddHHmmss");
			String expiryDate = simpleFormat.format(cal.getTime());
			
			PreferenceStore.getInstance().setTutorialExpiry(activity, expiryDate);
    	
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
	
}
