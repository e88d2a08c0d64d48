/*
 * Handles the result of the crop screen opened from the photo pager. An empty result only closes
 * the crop screen. A bitmap starts a CropSaveTask that writes the crop into the page remembered at
 * click time.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.Bitmap;
import android.view.View;

import com.melrevik.wibeetalk.CropImageFragment;
import com.melrevik.wibeetalk.CropResultListener;

/**
 * Holds the click handler that reaches the pager fragment, the crop fragment it closes, and the
 * page index captured when the crop was opened.
 */
final class CropCallback implements CropResultListener {
	final CropClickListener owner;
	final CropImageFragment fragment;
	final int position;

	CropCallback(CropClickListener owner, CropImageFragment fragment, int position) {
		this.owner = owner;
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public final void onDismissed() {

	}

	@Override
	public final void onFailed() {

	}

	@Override
	public final void onCropped(Bitmap bitmap) {
		// A null bitmap yields no crop, so the crop fragment's back stack is cleared and the page
		// is left unchanged.
		if (bitmap == null) {
			fragment.clearBackStack();
			return;
		}
		// The progress view stays visible until CropSaveTask hides it. FilterItemClickListener
		// ignores taps while it is showing.
		owner.fragment.filterProgress.setVisibility(View.VISIBLE);
		// At most one save task is kept on the fragment. Any earlier one is cancelled before the
		// new one replaces it.
		if (owner.fragment.loadTask != null) {
			owner.fragment.loadTask.cancel(true);
		}
		owner.fragment.loadTask = null;
		owner.fragment.loadTask = new CropSaveTask(this, bitmap).execute();
		if (owner.fragment.adapter != null) {
			owner.fragment.adapter.notifyDataSetChanged();
		}
	}
}
