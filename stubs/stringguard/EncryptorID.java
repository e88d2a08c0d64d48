/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package stringguard;

public final class EncryptorID
{
	private EncryptorID()
	{
	}

	public static String decode(String s)
	{
		return s;
	}
}
