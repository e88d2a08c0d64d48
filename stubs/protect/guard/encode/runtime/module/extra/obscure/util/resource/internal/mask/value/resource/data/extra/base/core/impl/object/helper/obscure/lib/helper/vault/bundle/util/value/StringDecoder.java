/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.encode.runtime.module.extra.obscure.util.resource.internal.mask.value.resource.data.extra.base.core.impl.object.helper.obscure.lib.helper.vault.bundle.util.value;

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
