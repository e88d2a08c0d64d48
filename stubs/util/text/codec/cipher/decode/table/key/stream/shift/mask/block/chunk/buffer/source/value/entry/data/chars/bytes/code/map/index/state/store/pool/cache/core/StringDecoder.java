/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package util.text.codec.cipher.decode.table.key.stream.shift.mask.block.chunk.buffer.source.value.entry.data.chars.bytes.code.map.index.state.store.pool.cache.core;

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
