/*
 * Stand-in for the class that hides the secure keypad's key characters (the key sets are held as
 * encoded codes): it decodes nothing and hands the code back unchanged.
 */
package com.quarira.transkey;

public final class CharMapper
{
	private CharMapper()
	{
	}

	public static int map(int code)
	{
		return code;
	}
}
