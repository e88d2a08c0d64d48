/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package shield.guard.encode.res.main.core.base.text.data.util.store.vault.crypt.codec.lib.impl.common.internal.runtime.support.helper.tools.kit.pack.bundle.unit.module;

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
