/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.entry.root.module.extra.outer.unit.relay.inner.main.vault.rest.data.next.base.core.inside.open.hold.over.link.help.value.block.under.view;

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
