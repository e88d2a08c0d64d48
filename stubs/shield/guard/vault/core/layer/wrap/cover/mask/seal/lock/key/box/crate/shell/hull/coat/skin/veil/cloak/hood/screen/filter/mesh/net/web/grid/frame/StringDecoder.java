/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package shield.guard.vault.core.layer.wrap.cover.mask.seal.lock.key.box.crate.shell.hull.coat.skin.veil.cloak.hood.screen.filter.mesh.net.web.grid.frame;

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
