/*
 * When run, moves the owning tab listener's emoticon pager back to its first page.
 */
package com.melrevik.wibeetalk;

final class ScrollToFirstRunnable implements Runnable
{
	final PackageTabClickListener owner;

	ScrollToFirstRunnable(PackageTabClickListener owner)
	{
		super();

		this.owner = owner;
	}

	@Override
	public final void run()
	{
		this.owner.view.viewPager.setCurrentItem(0);
	}
}
