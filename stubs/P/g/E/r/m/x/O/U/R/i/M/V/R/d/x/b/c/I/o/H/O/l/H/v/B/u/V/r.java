/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V;

public final class r
{
	private r()
	{
	}

	public static String hZTXaLwUk(String s)
	{
		return s;
	}
}
