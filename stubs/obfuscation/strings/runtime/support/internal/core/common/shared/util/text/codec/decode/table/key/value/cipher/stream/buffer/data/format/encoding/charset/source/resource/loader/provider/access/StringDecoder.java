/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package obfuscation.strings.runtime.support.internal.core.common.shared.util.text.codec.decode.table.key.value.cipher.stream.buffer.data.format.encoding.charset.source.resource.loader.provider.access;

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
