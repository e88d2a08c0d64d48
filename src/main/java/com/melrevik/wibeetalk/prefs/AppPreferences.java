package com.melrevik.wibeetalk.prefs;

import android.content.Context;

/**
 * The settings store under the name the members screen uses, with whether the members PIN was
 * checked.
 */
public class AppPreferences extends PreferenceStore {
	public static boolean isPinChecked(Context c) {
		return bool(c, "membersPinChecked", false);
	}

	public static void setPinChecked(Context c, boolean checked) {
		put(c, "membersPinChecked", checked);
	}
}
