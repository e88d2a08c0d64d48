/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package protection.generated.encoding.runtime.mapping.text.output.utility.resources.internal.masking.vault.registry.decoding.transform.buffers.ciphers.input.operations.handlers.objects.layers.hashing.values.bridge.units.strings;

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
