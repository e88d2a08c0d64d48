/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package obfuscated.strings.encoding.layer.table.cipher.offset.shift.rotation.index.mask.value.round.digest.mixer.block.chunk.input.output.hash.order.length.header.vector.buffer.unit.variant;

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
