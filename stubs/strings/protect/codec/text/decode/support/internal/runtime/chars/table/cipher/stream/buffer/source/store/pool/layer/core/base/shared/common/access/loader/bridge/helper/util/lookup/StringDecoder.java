/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package strings.protect.codec.text.decode.support.internal.runtime.chars.table.cipher.stream.buffer.source.store.pool.layer.core.base.shared.common.access.loader.bridge.helper.util.lookup;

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
