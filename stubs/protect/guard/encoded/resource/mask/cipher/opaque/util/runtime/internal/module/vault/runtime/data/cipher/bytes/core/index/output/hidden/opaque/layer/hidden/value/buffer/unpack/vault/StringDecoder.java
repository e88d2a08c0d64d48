/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.encoded.resource.mask.cipher.opaque.util.runtime.internal.module.vault.runtime.data.cipher.bytes.core.index.output.hidden.opaque.layer.hidden.value.buffer.unpack.vault;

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
