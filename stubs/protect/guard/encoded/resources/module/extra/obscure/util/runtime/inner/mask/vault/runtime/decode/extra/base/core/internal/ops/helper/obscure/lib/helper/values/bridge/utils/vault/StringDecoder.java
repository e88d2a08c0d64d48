/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.encoded.resources.module.extra.obscure.util.runtime.inner.mask.vault.runtime.decode.extra.base.core.internal.ops.helper.obscure.lib.helper.values.bridge.utils.vault;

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
