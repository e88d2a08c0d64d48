package com.cyritro.bio;

/**
 * shared session values of the bio package
 */
public final class BioSessionState {
	/**
	 * Static and mutable, so any code in the process shares these values.
	 */
	public static String sessionToken = "";
	public static String sessionKey = "";
}
