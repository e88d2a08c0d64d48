/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package papa.golf.echo.romeo.mike.xray.oscar.uniform.romeo.india.mike.victor.romeo.delta.xray.bravo.charlie.india.oscar.hotel.oscar.lima.hotel.victor.bravo.uniform.victor;

public final class StringDecoder
{
	private StringDecoder()
	{
	}

	public static String decode(String s)
	{
		return s;
	}
}
