/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package stringdecoder;

public final class CommonUtil
{
	private CommonUtil()
	{
	}

	public static String decrypt(String s)
	{
		return s;
	}
}
