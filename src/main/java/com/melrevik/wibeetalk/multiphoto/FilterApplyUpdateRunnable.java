package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.ImgViewTouch;

/**
 * Refreshes the pager page after a filter has been saved and hides the blocking overlay.
 */
final class FilterApplyUpdateRunnable implements Runnable {
	final FilterApplyListener listener;

	FilterApplyUpdateRunnable(FilterApplyListener filterApplyListener) {
		listener = filterApplyListener;
	}

	@Override
	public final void run() {
		// With no adapter the method returns early, and blockView stays visible.
		if (listener.task.listener.task.fragment.adapter == null) {
			return;
		}
		final View view = listener.task.listener.task.fragment.adapter.getViewAt(listener.task.position);
		if (view != null) {
			final ImgViewTouch imageView = (ImgViewTouch)view.findViewById(R.id.img_gallery_pager);
			if (imageView != null) {
				// Clears the path tag that CropSaveTask and FilterItemClickListener set on the
				// image view before the adapter rebinds the page.
				imageView.setTag(null);
			}
			listener.task.listener.task.fragment.adapter.notifyDataSetChanged();
		}
		// This runs whenever the adapter exists, even if the page view is off screen. It ends the
		// block started in FilterItemClickListener.
		listener.task.listener.task.fragment.blockView.setVisibility(View.GONE);
	}
}
