/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package app.support.text.runtime.core.common.shared.base.internal.impl.tools.strings.codec.data.util.lib.helpers.misc.extra.layer.inner.module.unit.parts.store.source.decode;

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
