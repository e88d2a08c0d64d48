package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Done button on the pager: applies pending edits and marks the selection modified.
 */
final class FilterClickListener implements View.OnClickListener {
	final MultiPhotoSelectViewPagerMainFragment fragment;

	FilterClickListener(MultiPhotoSelectViewPagerMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (Global.canClick() == false) {
			return;
		}
		fragment.dispatchListener();
		fragment.setDoneEnabled(true);
	}
}
