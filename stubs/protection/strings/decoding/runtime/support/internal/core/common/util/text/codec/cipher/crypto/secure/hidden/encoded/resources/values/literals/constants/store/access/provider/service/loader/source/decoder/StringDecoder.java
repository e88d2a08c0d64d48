/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protection.strings.decoding.runtime.support.internal.core.common.util.text.codec.cipher.crypto.secure.hidden.encoded.resources.values.literals.constants.store.access.provider.service.loader.source.decoder;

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
