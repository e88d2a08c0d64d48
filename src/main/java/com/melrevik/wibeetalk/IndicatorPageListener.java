/*
 * Keeps a row of page-indicator dots in step with a ViewPager. When a page is selected, every
 * child of the layout gets the plain dot background, and then the child at the selected index gets
 * the highlighted one.
 */
package com.melrevik.wibeetalk;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

final class IndicatorPageListener implements ViewPager.OnPageChangeListener
{
	final DontalkEmoticonView view;
	final LinearLayout layout;

	IndicatorPageListener(DontalkEmoticonView view, LinearLayout layout)
	{
		this.view = view;
		this.layout = layout;
	}

	@Override
	public final void onPageSelected(int p)
	{
		int i = 0;

		for (i = 0 ; i < this.layout.getChildCount(); i++)
		{
			if (this.layout.getChildCount() > i)
			{
				View child = this.layout.getChildAt(i);
				child.setBackgroundResource(R.drawable.indicator_dot);
			}
		}

		i = p;

		// A page index past the last dot leaves every dot plain; with 3 dots, selecting page index
		// 3 highlights none.
		if (i < this.layout.getChildCount())
		{
			View child = this.layout.getChildAt(i);
			child.setBackgroundResource(R.drawable.indicator_dot_on);
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int offsetPixels)
	{
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}
}
