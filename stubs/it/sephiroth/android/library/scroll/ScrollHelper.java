/*
 * Stand-in for the horizontal list view library's scroll helper base, which no registry serves:
 * it holds the view it scrolls; each kind says how it posts work and sets the horizontal offset.
 */
package it.sephiroth.android.library.scroll;

import android.view.View;

public abstract class ScrollHelper
{
	protected final View view;

	public ScrollHelper(View target)
	{
		view = target;
	}

	public abstract boolean hasAnimationSupport();

	public abstract void post(Runnable r);

	public abstract void setScrollX(int amount);
}
