/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package guard.strings.runtime.support.core.common.internal.shared.base.util.text.codec.encoding.decode.lookup.table.resource.loader.access.helper.service.provider.source.data.store.cache.holder;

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
