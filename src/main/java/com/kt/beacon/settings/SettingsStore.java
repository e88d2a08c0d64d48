/*
 * Reads and writes named string settings in the private SharedPreferences file SettingsInfo, with
 * each getter supplying a default when its key is absent. It also reads a UUID list kept as a
 * count under uuid_size and entries under uuid_0, uuid_1 and so on. Every call opens the
 * preferences by name, so this class keeps no state of its own.
 */
package com.kt.beacon.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public final class SettingsStore {
	/**
	 * Returns Off when auto_ble_enable has never been written.
	 */
	public static String getAutoBleEnable(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("auto_ble_enable", "Off");
	}

	/**
	 * Uses a separate key from auto_ble_enable, with the same Off default.
	 */
	public static String getAutoBleEnableSdk(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("auto_ble_enable_sdk", "Off");
	}

	/**
	 * The value is a string; 85 is returned if unset, and callers must parse it themselves.
	 */
	public static String getRssiRange(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("rssi_range", "85");
	}

	/**
	 * Stored as given, with no check that it parses as a number.
	 */
	public static void setRssiRange(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("rssi_range", value);
		// commit blocks until the value is written, unlike apply.
		editor.commit();
	}

	/**
	 * The default is the string 15 when no cycle is stored.
	 */
	public static String getGeofenceCheckCycle(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("geofence_check_cycle", "15");
	}

	public static void setGeofenceCheckCycle(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("geofence_check_cycle", value);
		editor.commit();
	}

	/**
	 * Reads key beacon_sevice_time, the same key setBeaconServiceTime writes; the default
	 * 0600,2359 holds two four-digit fields separated by a comma.
	 */
	public static String getBeaconServiceTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("beacon_sevice_time", "0600,2359");
	}

	public static void setBeaconServiceTime(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("beacon_sevice_time", value);
		editor.commit();
	}

	/**
	 * The default holds two comma-separated values, 3000,3000.
	 */
	public static String getScanWindowSetting(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("scan_window_setting", "3000,3000");
	}

	public static void setScanWindowSetting(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("scan_window_setting", value);
		editor.commit();
	}

	/**
	 * The default 3 is returned as a string.
	 */
	public static String getLeaveDecisionAndroid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("leave_decision_android", "3");
	}

	public static void setLeaveDecisionAndroid(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("leave_decision_android", value);
		editor.commit();
	}

	/**
	 * The three level settings default to 10, 10000 and 200 respectively, all kept as strings.
	 */
	public static String getLevelRetryCount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("level_retry_count", "10");
	}

	public static void setLevelRetryCount(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("level_retry_count", value);
		editor.commit();
	}

	public static String getLevelMaxTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("level_max_time", "10000");
	}

	public static void setLevelMaxTime(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("level_max_time", value);
		editor.commit();
	}

	public static String getLevelRetryIncrease(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("level_retry_increase", "200");
	}

	public static void setLevelRetryIncrease(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("level_retry_increase", value);
		editor.commit();
	}

	/**
	 * pns_enable defaults to the text false, not a boolean, so compare it as a string.
	 */
	public static String getPnsEnable(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("pns_enable", "false");
	}

	/**
	 * Unlike pns_enable, this flag defaults to the text true.
	 */
	public static String getGpsCampaignEnable(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("gps_campaign_enable", "true");
	}

	public static void setGpsCampaignEnable(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("gps_campaign_enable", value);
		editor.commit();
	}

	/**
	 * Defaults to 15, the same as getGeofenceCheckCycle, but is kept under its own key.
	 */
	public static String getGpsCampaignCheckCycle(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		return prefs.getString("gps_campaign_check_cycle", "15");
	}

	public static void setGpsCampaignCheckCycle(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("gps_campaign_check_cycle", value);
		editor.commit();
	}

	// Reads the stored UUIDs, falling back to a single default UUID when none are stored.
	public static ArrayList<String> getUuidList(Context context) {
		ArrayList<String> list = new ArrayList<String>();
		SharedPreferences prefs = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE);
		// A missing uuid_size, a count of 0 and any negative count all take the fallback branch.
		int size = prefs.getInt("uuid_size", 0);
		String text;
		if (size > 0) {
			// Example: uuid_size 2 reads uuid_0 and uuid_1. An entry missing despite the count is
			// added as an empty string, so the list has exactly size entries.
			for (int index = 0; index < size; ++index) {
				StringBuilder keyBuilder = new StringBuilder("uuid_");
				text = String.valueOf(index);
				text = keyBuilder.append(text).toString();
				String uuid = prefs.getString(text, "");
				list.add(uuid);
			}
		} else {
			// With no count stored, uuid_0 is still read, and the built-in UUID is used only if
			// that key is also absent; the result has one element.
			text = prefs.getString("uuid_0",
					"A7C3E0510DAB4ED0BA31D583B35CCD61");
			list.add(text);
		}

		// A new list is built on each call, so changes to it do not touch the stored settings.
		return list;
	}
}
