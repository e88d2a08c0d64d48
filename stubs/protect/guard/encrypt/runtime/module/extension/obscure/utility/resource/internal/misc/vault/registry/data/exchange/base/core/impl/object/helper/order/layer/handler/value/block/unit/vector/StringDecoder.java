/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protect.guard.encrypt.runtime.module.extension.obscure.utility.resource.internal.misc.vault.registry.data.exchange.base.core.impl.object.helper.order.layer.handler.value.block.unit.vector;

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
