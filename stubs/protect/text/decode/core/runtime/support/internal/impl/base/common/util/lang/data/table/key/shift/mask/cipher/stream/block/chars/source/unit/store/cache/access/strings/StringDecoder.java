/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.text.decode.core.runtime.support.internal.impl.base.common.util.lang.data.table.key.shift.mask.cipher.stream.block.chars.source.unit.store.cache.access.strings;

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
