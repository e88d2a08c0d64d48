/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package guard.strings.runtime.codec.internal.support.layer.text.cipher.store.core.base.util.data.engine.unit.common.shared.impl.table.vault.source.resource.holder.chain.part.tail;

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
