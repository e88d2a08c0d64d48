/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.encoded.resource.module.extra.object.util.runtime.internal.mapping.value.registry.data.exchange.buffer.cipher.input.output.handler.operation.lookup.helper.vault.block.unit.vector;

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
