/*
 * Integer constants for the two crop modes, fixed (1) and free (2); the class holds no state.
 */
package com.melrevik.wibeetalk;

public final class CropMode
{
	public static final int MODE_FREE = 2;
	public static final int MODE_FIXED = 1;
	private static final int[] MODES = {MODE_FIXED, MODE_FREE};

	protected CropMode()
	{

	}
}
