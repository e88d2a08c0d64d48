package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Filter button on the pager: tells the listener and marks the selection modified.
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
