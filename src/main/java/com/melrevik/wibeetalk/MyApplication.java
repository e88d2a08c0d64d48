/*
 * Application subclass that holds process-wide lock-screen state in static fields and offers
 * static helpers that activities call. onCreate sets up Global, starts DontalkService (as a
 * foreground service from Android O on), registers a ScreenStateReceiver for screen-off and
 * battery-changed broadcasts, and gets a Firebase Analytics instance. The lock passcode is kept in
 * the "dontalk" SharedPreferences under "lock_screen_password"; a value found under "password" is
 * decrypted and moved over when the passcode is read. onDeviceWake opens LockScreenActivity when a
 * passcode exists and then marks the screen locked, and onUnlock clears that mark. The crash
 * handler and analytics helpers do nothing when Global.CONFIG_SUPPORT_CHINA is set.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.tools.CipherUtil;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApplication
		extends MultiDexApplication {

	/**
	 * Makes UserManager.initialize run at most once per process, on the first onDeviceWake.
	 */
	static boolean userDataInitialized;
	/**
	 * Set at the end of every onDeviceWake and by setScreenLocked; only onUnlock sets it back to
	 * false.
	 */
	public static boolean screenLocked;
	public static boolean lockScreenShowing;
	public static boolean appReady;
	
	/**
	 * Holds the current LockScreenActivity, which sets this field in its onCreate and clears it in
	 * its finish().
	 */
	public static Activity lockScreenActivity;

	/**
	 * Captured before CrashLogHandler replaces it, because the earlier handler can no longer be
	 * retrieved after the replacement.
	 */
	static Thread.UncaughtExceptionHandler defaultExceptionHandler;
	private FirebaseAnalytics firebaseAnalytics;

	@Override
	public void onCreate() {
		super.onCreate();
		Global.inst(this);
		Global.setRunOnUiHandler();

		// From Android O on, a service started while the app may be in the background has to be
		// launched with startForegroundService.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(new Intent(this, DontalkService.class));
		} else {
			startService(new Intent(this, DontalkService.class));
		}

		IntentFilter screenActionFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		ScreenStateReceiver screenReceiver = new ScreenStateReceiver(this);
		// One receiver handles both actions; ACTION_BATTERY_CHANGED is a sticky broadcast, so the
		// current battery intent is delivered as soon as the receiver is registered.
		screenActionFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(screenReceiver, screenActionFilter);

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	public static boolean isAppForeground(Context c) {
		boolean front = false;

		try {
			ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);

			// From API 21 on, the app counts as in front if any process of foreground importance
			// lists this package; older versions compare the package of the top activity in the
			// most recent task.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {

				for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
					
					if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						for (String activeProcess : appProcess.pkgList) {
							
							if (activeProcess.equals(c.getPackageName())) {
								front = true;
							}
						}
					}
				}

			} else {

				// Any exception here, such as an empty task list, is swallowed and the result
				// stays false.
				ComponentName componentInfo = am.getRunningTasks(1).get(0).topActivity;

				String pn = componentInfo.getPackageName();
				front = pn.equals(c.getPackageName());
			}
		} catch (Exception ex) {}

		return front;
	}

	public static void clearPasswordPrefs(Context context) {

		SharedPreferences pref = context.getSharedPreferences("dontalk",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = pref.edit();
		// Removing the new key is only queued here and written by the commit at the end; the
		// "password" key is removed through its own editor and committed at once.
		editor.remove("lock_screen_password");
		
		if (pref.getString("password", null) != null) {

			SharedPreferences prefs = pref;
			SharedPreferences.Editor editPrefs = prefs.edit();
			editPrefs.remove("password").commit();
		}
		
		editor.commit();
	}
	
	public static String getLockScreenPassword(Context context) {
		
		SharedPreferences pref = context.getSharedPreferences("dontalk",
				Context.MODE_PRIVATE);
		
		// first move a password stored under the old key to the new one
		// 
		if (pref.getString("password", null) != null) {
			
			String enteredPassword = "";
			
			try {
				
				enteredPassword = CipherUtil.decrypt(pref.getString("password", null),
						CipherUtil.getDevicePassword(context));
				
			} catch (Exception ex) {}
			
			if (enteredPassword != null && !enteredPassword.isEmpty()) {
				
				saveLockScreenPassword(context, enteredPassword);
				
				SharedPreferences.Editor editor = pref.edit();
				editor.remove("password");
				editor.commit();
			}
		}
		
		// Null means no lock is set, and callers treat a non-null result as the lock being on.
		return pref.getString("lock_screen_password", null);
	}
	
	public static void saveLockScreenPassword(Context context, String password) {
		
		// A null context or password makes this call do nothing.
		if (context != null && password != null) {
			
			SharedPreferences pref = context.getSharedPreferences("dontalk",
					Context.MODE_PRIVATE);
			
			if (pref.getString("password", null) != null) {
				
				SharedPreferences prefs = pref;
				SharedPreferences.Editor editPrefs = prefs.edit();
				editPrefs.remove("password").commit();
			}
			
			pref.edit().putString("lock_screen_password", password).commit();
		}
	}
	
	public static void onDeviceWake(Context context) {
		
		// A lock screen is opened when the screen is not yet marked locked, or when one is already
		// marked as showing; with screenLocked true and lockScreenShowing false, nothing is
		// launched.
		if (!screenLocked || lockScreenShowing) {

			Boolean showLockScreen = getLockScreenPassword(context) != null;
			
			if (showLockScreen) {
				
				// The flag is set before starting the activity so that later calls see it at once;
				// NEW_TASK is needed because the context may not be an activity.
				lockScreenShowing = true;
		    	Intent intent = new Intent(context, LockScreenActivity.class);
		    	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}
		
		// Preferences are loaded before postLockNotiIfLocked reads the notification pause time
		// from them.
		PreferenceStore.getInstance().load(context);
		if (!userDataInitialized) {
			UserManager.getInstance().initialize(context);
	    	userDataInitialized = true;
		}
    	
		postLockNotiIfLocked(context);

    	screenLocked = true;
    }
	
	public static void setScreenLocked() {
		screenLocked = true;
	}
	
	public static void postLockNotiIfLocked(Context context) {
		
		// Posts only when the stored pause time equals -10 and the keyguard is not restricting
		// input, then writes -1, so repeated calls post nothing until the value is -10 again.
		boolean shouldPostNoti = PreferenceStore.getInstance().getNotiPauseTime(context) == -10
    			&& !((KeyguardManager)context.getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
		
    	if (shouldPostNoti) {

			PreferenceStore.getInstance().setNotiPauseTime(context, -1);
    		Global.postNoti(context, DontalkService.alarmReloadAction);
    	}
	}

	/**
	 * Uses the same -10 condition and -1 reset as postLockNotiIfLocked.
	 */
	public static void postLockNoti(Context context) {
		
		boolean shouldPostNoti = PreferenceStore.getInstance().getNotiPauseTime(context) == -10
    			&& !((KeyguardManager)context.getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
		
    	if (shouldPostNoti) {

			PreferenceStore.getInstance().setNotiPauseTime(context, -1);
    		Global.postNoti(context, DontalkService.alarmReloadAction);
    	}
	}
	
	public static void clearNotisDelayed(Context context) {
	    GeneralUtils.resetDateFormats();
		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one, such as the main thread in LockScreenActivity.onStop.
		new Handler().postDelayed(new ServiceStopCheckRunnable(context), 100);
	}
	
	public static void launchDelayedCheck(Context context) {

		// Runs ServiceStartRunnable five seconds later on the calling thread's looper.
		new Handler().postDelayed(new ServiceStartRunnable(context), 5 * 1000);
	}

	public static void onUnlock(Context context) {
		
		screenLocked = false;

		// The open chat screen is finished and then marked inactive through ChatManager.
		if (ChatManager.getInstance(context).chatActivity != null) {
			ChatManager.getInstance(context).chatActivity.finish();
			ChatManager.getInstance(context).chatActivity.setActive(false);
		}
	}

	public final void installCrashHandler() {

		if (Global.CONFIG_SUPPORT_CHINA) {
			return;
		}

		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this));
	}

	public final void logScreenView(String screenName, Activity activity) {

		if (Global.CONFIG_SUPPORT_CHINA) {
			return;
		}

		firebaseAnalytics.setCurrentScreen(activity, screenName, null);

		Bundle bundle = new Bundle();
		bundle.putString("EVENT_NAME", screenName);
		firebaseAnalytics.logEvent("화면", bundle);
	}

	public final void logClickEvent(String eventKey) {

		if (Global.CONFIG_SUPPORT_CHINA) {
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("EVENT_NAME", eventKey);
		firebaseAnalytics.logEvent("클릭", bundle);
	}
}
