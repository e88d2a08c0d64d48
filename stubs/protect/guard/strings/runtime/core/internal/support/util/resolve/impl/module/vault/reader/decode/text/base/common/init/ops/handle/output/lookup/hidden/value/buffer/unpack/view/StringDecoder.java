/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.strings.runtime.core.internal.support.util.resolve.impl.module.vault.reader.decode.text.base.common.init.ops.handle.output.lookup.hidden.value.buffer.unpack.view;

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
