package com.melrevik.wibeetalk.imagefilter;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.tools.ImageUtils;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ImageFilterFragment fragment;

	LayoutListener(ImageFilterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		// If there is no source, no preview, or this already ran, the filter UI is skipped: the
		// fragment is popped when no callback is set, otherwise the source (possibly null) is
		// handed straight back.
		if (this.fragment.sourceBitmap == null || this.fragment.previewView == null || this.fragment.scaledBitmap != null) {
			if (this.fragment.resultCallback == null) {
				this.fragment.getActivity().getSupportFragmentManager().popBackStack();
			} else if (this.fragment.sourceBitmap != null) {
				this.fragment.resultCallback.onFilterResult(this.fragment.sourceBitmap);
			} else {
				this.fragment.resultCallback.onFilterResult(null);
			}
		} else {
			// A zero size means measuring is not done yet. Nothing is built in that case, and
			// the listener stays registered so that a later layout pass tries again.
			if (this.fragment.previewView.getMeasuredWidth() != 0 && this.fragment.previewView.getMeasuredHeight() != 0) {
				this.fragment.scaledBitmap = ImageUtils.scaleToFit(this.fragment.sourceBitmap, this.fragment.previewView.getMeasuredWidth(), this.fragment.previewView.getMeasuredHeight());
				this.fragment.previewView.setImageBitmap(this.fragment.scaledBitmap);
				this.fragment.filterOptions = FilterFactory.buildFilterList(this.fragment.getActivity());

				// thumbnail size is given in dp and converted to pixels
				DisplayMetrics metrics = new DisplayMetrics();
				this.fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				this.fragment.thumbSize = (int) (this.fragment.thumbSize * metrics.density);
				int pixels = Global.getPixels(this.fragment.getActivity(), 36.0F);
				// The final argument 1 lacks the ThumbnailUtils.OPTIONS_RECYCLE_INPUT bit (2), so the
				// scaled bitmap is not recycled.
				Bitmap thumbnail = ThumbnailUtils.extractThumbnail(this.fragment.scaledBitmap, pixels, pixels, 1);
				this.fragment.populateThumbnails(this.fragment.rootView, thumbnail);
			} else {
				return;
			}
		}
		// Runs once. Removing the listener stops relayouts from rescaling or building the
		// thumbnails a second time.
		this.fragment.previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
