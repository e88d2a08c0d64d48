/*
 * When the filter screen finishes, shows the crop fragment's progress view if it exists and makes
 * the view that opened the filter clickable again.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.imagefilter.FilterDoneListener;

final class FilterCloseListener implements FilterDoneListener
{
	final OpenFilterTask owner;

	FilterCloseListener(OpenFilterTask task)
	{
		this.owner = task;
	}

	@Override
	public final void onFilterFinished()
	{
		if (this.owner.fragment.progressView != null)
		{
			this.owner.fragment.progressView.setVisibility(View.VISIBLE);
		}

		this.owner.view.setClickable(true);
	}
}
