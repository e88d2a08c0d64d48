/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package com.quarira.transkey;

public final class LogLabelLookup
{
	private LogLabelLookup()
	{
	}

	public static String lookup(String s)
	{
		return s;
	}

	public static String decode(String s)
	{
		return s;
	}

	public static String describe(String s)
	{
		return s;
	}
}
