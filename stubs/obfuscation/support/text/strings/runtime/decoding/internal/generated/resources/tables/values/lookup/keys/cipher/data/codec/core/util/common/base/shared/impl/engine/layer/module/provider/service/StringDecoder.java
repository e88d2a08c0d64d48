/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package obfuscation.support.text.strings.runtime.decoding.internal.generated.resources.tables.values.lookup.keys.cipher.data.codec.core.util.common.base.shared.impl.engine.layer.module.provider.service;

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
