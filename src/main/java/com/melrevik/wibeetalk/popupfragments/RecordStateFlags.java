/*
 * Holds two int record-state constants, 1 and 2, and a private array with both.
 */
package com.melrevik.wibeetalk.popupfragments;

public final class RecordStateFlags {
	public static final int firstState = 1;
	public static final int secondState = 2;
	private static final int[] allStates = { firstState, secondState };

	protected RecordStateFlags() {
	}
}
