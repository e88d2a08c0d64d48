/*
 * Opens a fixed-mode crop screen over the page currently shown in the pager. It first checks three
 * guards: the click throttle, a crop fragment that is already open, and GIF pages when the cache
 * check is on. The crop screen is given the filtered copy of the image if the page has one,
 * otherwise the original file. Its result goes to a CropCallback bound to the current page index.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.CropImageFragment;
import com.melrevik.wibeetalk.CropMode;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.AnimatedImageChecker;

import java.io.File;

final class CropClickListener implements View.OnClickListener {
	final MultiPhotoSelectViewPagerMainFragment fragment;

	CropClickListener(MultiPhotoSelectViewPagerMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (Global.canClick() == false) {
			return;
		}
		// The tag "cropFragment" is the same one used in the transaction below, so this lookup
		// keeps a second crop screen from opening on a double tap.
		if (fragment.getFragmentManager().findFragmentByTag("cropFragment") != null) {
			return;
		}
		final int currentIndex = fragment.viewPager.getCurrentItem();
		// Animated GIFs are not cropped. When checkCache is set, a tap on a GIF page returns
		// without doing anything.
		if (fragment.checkCache) {
			final String originalPath = fragment.adapter.getUrl(currentIndex);
			final Uri originalUri = Uri.parse(originalPath);
			if (AnimatedImageChecker.isGif(fragment.getActivity(), originalUri)) {
				return;
			}
		}
		MultiPhotoSelectViewPagerMainFragment.hideFilterList(fragment);
		final CropImageFragment cropFragment = new CropImageFragment();
		cropFragment.setMode(CropMode.MODE_FIXED);
		cropFragment.setUseCustomText(true);
		// The index is captured now, so the saved crop goes to this page even if the pager moves
		// before the crop finishes.
		cropFragment.setCallback(new CropCallback(this, cropFragment, currentIndex));
		// set image to selected image
		final String uri = fragment.pageItems.get(currentIndex).title;
		String filePath = uri;
		// thumbnailUri holds the path of the filtered copy. Cropping that copy keeps the chosen
		// filter visible on the crop screen, and CropSaveTask crops the original file separately.
		if (fragment.pageItems.get(currentIndex).thumbnailUri != null) {
			filePath = fragment.pageItems.get(currentIndex).thumbnailUri;
		}
		final File tempFile = new File(filePath);
		cropFragment.setImageUri(Uri.fromFile(tempFile));
		final android.support.v4.app.FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast);
		// The crop fragment covers the whole content view and sits on the back stack, so
		// clearBackStack or Back removes it. commitAllowingStateLoss still commits when the
		// activity state has already been saved.
		transaction.add(android.R.id.content, cropFragment, "cropFragment").addToBackStack("cropFragment").commitAllowingStateLoss();
		fragment.setDoneEnabled(true);
	}
}
