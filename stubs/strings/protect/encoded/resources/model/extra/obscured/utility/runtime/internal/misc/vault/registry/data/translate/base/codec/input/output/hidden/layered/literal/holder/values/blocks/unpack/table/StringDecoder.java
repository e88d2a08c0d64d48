/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package strings.protect.encoded.resources.model.extra.obscured.utility.runtime.internal.misc.vault.registry.data.translate.base.codec.input.output.hidden.layered.literal.holder.values.blocks.unpack.table;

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
