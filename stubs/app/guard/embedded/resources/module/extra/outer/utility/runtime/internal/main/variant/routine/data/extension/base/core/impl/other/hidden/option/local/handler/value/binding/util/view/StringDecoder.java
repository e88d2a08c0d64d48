/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package app.guard.embedded.resources.module.extra.outer.utility.runtime.internal.main.variant.routine.data.extension.base.core.impl.other.hidden.option.local.handler.value.binding.util.view;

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
