/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package obf.strings.codec.runtime.model.text.output.util.resources.internal.main.values.reader.data.transform.bytes.chars.input.ops.handlers.objects.lookup.hashing.vault.buffer.unicode.variants;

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
