/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package stringguard.runtime.text.codec.core.internal.base.data.table.source.model.store.keys.cipher.block.stream.chars.buffer.input.output.format.layout.engine.loader.bridge.access.decoding;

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
