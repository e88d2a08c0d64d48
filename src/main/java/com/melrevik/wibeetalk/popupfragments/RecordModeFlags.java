/*
 * Holds two int record-mode constants, 1 and 2, and a private array with both.
 */
package com.melrevik.wibeetalk.popupfragments;

public final class RecordModeFlags {
	public static final int firstMode = 1;
	public static final int secondMode = 2;
	private static final int[] allModes = { firstMode, secondMode };

	/**
	 * The class is final and this constructor is protected, so only code in this package can
	 * create an instance.
	 */
	protected RecordModeFlags() {
	}
}
