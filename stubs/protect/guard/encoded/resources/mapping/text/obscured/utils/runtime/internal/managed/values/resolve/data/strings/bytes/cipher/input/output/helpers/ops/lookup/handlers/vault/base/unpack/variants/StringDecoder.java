/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.encoded.resources.mapping.text.obscured.utils.runtime.internal.managed.values.resolve.data.strings.bytes.cipher.input.output.helpers.ops.lookup.handlers.vault.base.unpack.variants;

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
