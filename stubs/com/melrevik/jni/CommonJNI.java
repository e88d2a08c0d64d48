/*
 * Stand-in for the app's native library (libCommonJNI), which can't be had. Every server address
 * is the one setting "wibeetalk.server" (a Java system property, default http://127.0.0.1:8080),
 * so the app talks to this machine; the int argument the callers pass is ignored. The account-id
 * and password rules are the stand-in's own (the native library's can't be had): plain regular
 * expressions that every field checked against them can meet. It makes no key and no serial
 * number: those return null.
 */
package com.melrevik.jni;

import android.util.Patterns;

public class CommonJNI {
	public static String server() {
		return System.getProperty("wibeetalk.server", "http://127.0.0.1:8080");
	}

	public static String getServerMainUrl(int key) { return server(); }
	public static String getServerAuth(int key) { return server(); }
	public static String getServerMoimApi(int key) { return server(); }
	public static String getServerNice(int key) { return server(); }
	public static String getServerStoreApi(int key) { return server(); }
	public static String getServerStoreRequest(int key) { return server(); }
	public static String getServerStoreShop(int key) { return server(); }
	public static String getPayCabinetURL(int key) { return server(); }
	public static String getTerminatePopupURL(int key) { return server(); }
	public static String getWibeeMarketBaseURL(int key) { return server(); }
	public static String getWibeeMembersBaseURL(int key) { return server(); }
	public static String getWibeePayBaseURL(int key) { return server(); }

	/** The account id that the email sign-up registers: an email address. */
	public static String getDontalkIDPattern() { return Patterns.EMAIL_ADDRESS.pattern(); }
	/** A sub-account id: 4 to 20 lower-case letters, digits, dots, dashes or underscores. */
	public static String getSubAccountIDPattern() { return "^[a-z0-9._-]{4,20}$"; }
	/** The characters an id may hold while it is typed. */
	public static String getSubAccountIDFilter() { return "^[a-z0-9._-]*$"; }
	/** A password: 4 to 20 visible characters (the sub-account's password field takes 4 digits). */
	public static String getWibeePasswordPattern() { return "^[\\x21-\\x7e]{4,20}$"; }
	public static String getWibeePasswordFilter() { return "^[\\x21-\\x7e]*$"; }

	/** No key is made here. */
	public static byte[] getCommonPassword(Object context, String seed) { return null; }

	/** No serial number is made here. */
	public static String getV3SerialNumber() { return null; }
}
