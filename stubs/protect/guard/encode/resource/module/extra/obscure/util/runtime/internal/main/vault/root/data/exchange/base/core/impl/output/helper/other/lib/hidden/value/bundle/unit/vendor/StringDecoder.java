/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.encode.resource.module.extra.obscure.util.runtime.internal.main.vault.root.data.exchange.base.core.impl.output.helper.other.lib.hidden.value.bundle.unit.vendor;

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
