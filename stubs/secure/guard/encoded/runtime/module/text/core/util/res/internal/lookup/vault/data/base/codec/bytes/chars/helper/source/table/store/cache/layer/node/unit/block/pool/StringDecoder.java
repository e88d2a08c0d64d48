/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package secure.guard.encoded.runtime.module.text.core.util.res.internal.lookup.vault.data.base.codec.bytes.chars.helper.source.table.store.cache.layer.node.unit.block.pool;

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
