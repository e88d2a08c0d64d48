/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package com.cyritro.mbank.data;

public final class DataDecoder
{
	private DataDecoder()
	{
	}

	public static String decode(String s) throws java.io.IOException
	{
		return s;
	}
}
