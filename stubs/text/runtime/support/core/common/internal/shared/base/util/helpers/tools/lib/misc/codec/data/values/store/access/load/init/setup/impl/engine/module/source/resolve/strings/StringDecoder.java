/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package text.runtime.support.core.common.internal.shared.base.util.helpers.tools.lib.misc.codec.data.values.store.access.load.init.setup.impl.engine.module.source.resolve.strings;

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
