/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package strings.cipher.runtime.support.core.internal.impl.util.text.codec.data.store.table.lookup.access.base.common.shared.helper.tools.misc.lib.kit.layer.unit.part.piece;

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
