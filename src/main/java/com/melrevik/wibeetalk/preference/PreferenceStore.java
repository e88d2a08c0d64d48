package com.melrevik.wibeetalk.preference;

/**
 * The same settings store as prefs.PreferenceStore, under the name some screens import.
 */
public class PreferenceStore extends com.melrevik.wibeetalk.prefs.PreferenceStore {
}
