/*
 * Passes filter events back to the crop fragment. On start it makes the view that opened the
 * filter clickable again, unless the fragment is detached. Each filtered bitmap goes to the
 * fragment's callback when one is set.
 */
package com.melrevik.wibeetalk;

import android.graphics.Bitmap;

import com.melrevik.wibeetalk.imagefilter.FilterCallback;

final class FilterResultListener implements FilterCallback
{
	final OpenFilterTask owner;

	FilterResultListener(OpenFilterTask task)
	{
		this.owner = task;
	}

	@Override
	public final void onFilterStart()
	{
		if (this.owner.fragment.detached)
		{
			return;
		}

		this.owner.view.setClickable(true);
	}

	@Override
	public final void onFilterResult(Bitmap filteredBitmap)
	{
		if (this.owner.fragment.callback != null)
		{
			this.owner.fragment.callback.onCropped(filteredBitmap);
		}
	}
}
