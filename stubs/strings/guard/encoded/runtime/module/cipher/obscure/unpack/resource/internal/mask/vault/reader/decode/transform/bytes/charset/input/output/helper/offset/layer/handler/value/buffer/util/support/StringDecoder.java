/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package strings.guard.encoded.runtime.module.cipher.obscure.unpack.resource.internal.mask.vault.reader.decode.transform.bytes.charset.input.output.helper.offset.layer.handler.value.buffer.util.support;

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
