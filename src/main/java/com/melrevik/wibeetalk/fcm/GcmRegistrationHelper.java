/*
 * Keeps the push token in the private preferences file "gcm_preferences" together with the app
 * version code it was saved under, and sends a token to the server only when it differs from that
 * saved copy. A failed send schedules an alarm that rebroadcasts the token after a randomized,
 * doubling delay kept in the same file. A successful send resets that delay and saves the token.
 * Global.deviceToken mirrors the token last saved, confirmed as unchanged, or cleared.
 */
package com.melrevik.wibeetalk.fcm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Helper for storing the push token and registering it with the server.
 */
public final class GcmRegistrationHelper {
	private static final String PROPERTY_REG_ID = "property_reg_id";

	private static final String PROPERTY_APP_VERSION = "app_version";

	/**
	 * Returns true only for SUCCESS; for a user-recoverable result it first shows Play services'
	 * own error dialog on the given activity, and it returns false whether or not a dialog
	 * appeared.
	 */
	public static boolean checkPlayServices(final Activity activity)
	{
	    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity.getApplicationContext());
	    if (resultCode != ConnectionResult.SUCCESS) {
	        if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
	            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
	                    9000);
	            if (errorDialog != null) {
	                errorDialog.show();
	            }
	        }
	        return false;
	    }
	    return true;
	}
	/**
     * Gets the current app's version code.
     */
    private static int getAppVersion(Context context) {
        // Reads the versionCode of this app's own package; a lookup failure becomes an unchecked
        // RuntimeException that storeRegistrationId and registerIfChanged let propagate.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
    /**
     * Stores the registration id and app versionCode in the application's
     * {@code SharedPreferences}.
     *
     * @param context  application's context.
     * @param regId registration id
     */
    public static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = context
                .getSharedPreferences("gcm_preferences",Context.MODE_PRIVATE);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously, so token and version are on disk before Global.deviceToken
        // changes.
        editor.commit();
        Global.deviceToken = regId;
    }
    
    /**
     * 등록된 Token 삭제
     * @param context
     */
    public static void clearRegistrationId(Context context) {
		final SharedPreferences prefs = context
                .getSharedPreferences("gcm_preferences",Context.MODE_PRIVATE);
		// clear() also removes the stored backoff, so the next scheduleRetry starts again from
		// DEFAULT_BACKOFF_MS.
		prefs.edit().clear().commit();
		Global.deviceToken = "";
    }
	/**
	 * Returns early, only refreshing Global.deviceToken, when the token equals the valid stored
	 * one; otherwise UserManager registers the device and RegistrationCallback either saves the
	 * token or schedules a retry. A null context or token does nothing.
	 */
	public static void registerIfChanged(final Context ctx, final String token) {
		if(ctx == null || token == null)
			return;
		final SharedPreferences prefs = ctx.getSharedPreferences("gcm_preferences", Context.MODE_PRIVATE);

		String registrationId = prefs.getString(PROPERTY_REG_ID, "");

		// getString defaults to "", so an empty value means nothing has been stored yet.
		if (registrationId.isEmpty()) {
			registrationId = "";
		} else {
			// A stored id from another app version is treated as missing.
			final int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);

			final int currentVersion = getAppVersion(ctx);
			// Example: a token saved under version 12 while the app is now 13 is treated as
			// absent, so a non-empty token is sent to the server again even if it is the same.
			if (registeredVersion != currentVersion) {
				registrationId = "";
			}
		}
		if (token.equals(registrationId)){
			Global.deviceToken = token;
			return;
		}


		UserManager.getInstance().registerDevice(ctx, token, new RegistrationCallback(token, ctx));
	}
	private static final String PROPERTY_BACKOFF_MS = "backoff_ms";

	/**
	 * Starting retry delay of 3000 ms, also the value read when no backoff has been stored.
	 */
	protected static final int DEFAULT_BACKOFF_MS = 3 * 1000;
	/**
	 * Action put on retry intents by RegistrationCallback and matched by
	 * FCMRegisterUtilitiesReciver.
	 */
	static final String ACTION_SEND_REGISTRATION_ID = "com.melrevik.wibeetalk.gcm.intent.send_registration_id";

	static final String ACTION_RETRY = "com.melrevik.wibeetalk.gcm.intent.retry";

	/**
	 * Shared source of the random jitter added to each retry delay.
	 */
	private static final Random random = new Random();

	private static void setBackoff(Context context, int backoff) {
		final SharedPreferences prefs = context
				.getSharedPreferences("gcm_preferences", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PROPERTY_BACKOFF_MS, backoff);
		editor.commit();
	}

	/**
	 * Resets the backoff to {@link #DEFAULT_BACKOFF_MS}.
	 * 
	 * @param context
	 *            application's context.
	 */
	public static void resetBackoff(Context context) {
		new StringBuilder("resetting backoff for ").append(context.getPackageName());
		// Called after a successful token fetch or registration, so the next failure waits from
		// the 3-second base again.
		setBackoff(context, DEFAULT_BACKOFF_MS);
	}
	/**
	 * Schedule retry in exponential back-off .
	 * 
	 * @param context
	 *            application's context.
	 */
	public static void scheduleRetry(Context context, Intent reintent) {
		final SharedPreferences prefs = context.getSharedPreferences(
				"gcm_preferences", Context.MODE_PRIVATE);

		int backoff = prefs.getInt(PROPERTY_BACKOFF_MS, DEFAULT_BACKOFF_MS);
		// Delay lies in [backoff/2, backoff*3/2): with 3000 stored it is 1500–4499 ms, then
		// 3000–8999 ms with 6000. The stored value doubles after each scheduling while below
		// MAX_BACKOFF_MS, so 3000, 6000, … 3,072,000 doubles once more to 6,144,000 and then
		// stays.
		int next_backoff = backoff / 2 + random.nextInt(backoff);
		new StringBuilder("Scheduling registration retry, backoff = ").append(next_backoff).append("(").append(backoff).append(")");
		PendingIntent retryPIntent = PendingIntent.getBroadcast(context, 0 /*
																			 * requestCode
																			 */,
				reintent, 0 /* flags */);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// ELAPSED_REALTIME does not wake the device, and setting an alarm with a matching
		// PendingIntent replaces the earlier one, so only one retry is pending.
		am.set(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + next_backoff, retryPIntent);

		// Double the backoff, but not beyond the maximum.
		if (backoff < GcmRegistrationHelper.MAX_BACKOFF_MS)
			setBackoff(context, backoff * 2);
	}

	/**
	 * Maximum backoff time.
	 */
	private static final int MAX_BACKOFF_MS = (int) TimeUnit.SECONDS
			.toMillis(3600);

	/**
	 * Starts a TokenFetchTask only when Play services report SUCCESS; unlike checkPlayServices, no
	 * dialog is shown and nothing is retried otherwise.
	 */
	public static void registerInBackground(final Context context) {
		boolean checkPlay = true;
		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		
		if (result != ConnectionResult.SUCCESS) {
			GooglePlayServicesUtil.isUserRecoverableError(result);
			checkPlay = false;
		}
		
		if(checkPlay)
			new TokenFetchTask(context).execute(context);
	}
}
