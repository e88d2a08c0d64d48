/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.encoded.resource.message.text.obscured.util.runtime.inner.mask.vault.record.decode.transform.bytes.chars.input.output.helper.opaque.lookup.hidden.value.buffer.unpack.view;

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
