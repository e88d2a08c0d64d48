/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package app.core.support.text.codec.internal.runtime.shared.common.base.library.module.component.data.value.binary.chain.input.output.helper.operation.local.handler.vault.buffer.util.strings;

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
