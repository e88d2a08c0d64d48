/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package com.quarira.transkey;

public final class ResultRunnable
{
	private ResultRunnable()
	{
	}

	public static String decode(String s)
	{
		return s;
	}
}
