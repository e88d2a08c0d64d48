/*
 * Stand-in for the string-hiding class of this name: it decodes nothing and hands its argument
 * back unchanged.
 */
package strings.protect.runtime.engine.core.table.layer.block.stage.unit.step.pass.phase.round.segment.chunk.part.piece.node.branch.leaf.level.tier.depth.frame.scope.vault;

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
