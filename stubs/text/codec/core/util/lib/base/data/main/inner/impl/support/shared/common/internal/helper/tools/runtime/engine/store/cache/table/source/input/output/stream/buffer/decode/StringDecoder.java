/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package text.codec.core.util.lib.base.data.main.inner.impl.support.shared.common.internal.helper.tools.runtime.engine.store.cache.table.source.input.output.stream.buffer.decode;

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
