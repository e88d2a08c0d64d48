/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.encoded.runtime.component.extra.obscure.utility.resource.internal.mapping.vault.registry.data.exchange.base.core.inner.object.helper.output.layer.hidden.value.block.unit.vector;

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
