/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.encoded.resource.mask.cipher.obscure.unseal.reveal.inner.middle.vault.reserve.data.crypt.bytes.chars.index.offset.hidden.outer.layer.holder.value.block.unpack.verify;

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
