/*
 * Handles a tap on one filter thumbnail. It highlights that item, then either removes the current
 * page's filter or applies the chosen one. The first entry, index 0, restores the unfiltered image
 * straight away by deleting the cached filter file. Any other entry blocks the screen and starts a
 * FilterApplyTask on the page shown in the pager.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.Bitmap;
import android.view.View;

import com.melrevik.wibeetalk.CropImageView;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagefilter.ImageFilterItemView;
import com.melrevik.wibeetalk.tools.ImgViewTouch;

import java.io.File;

final class FilterItemClickListener implements View.OnClickListener {
	final FilterThumbnailTask task;
	final int index;
	final FilterThumbnail thumbnail;
	final String path;

	FilterItemClickListener(FilterThumbnailTask task, int index, FilterThumbnail thumbnail, String path) {
		this.task = task;
		this.index = index;
		this.thumbnail = thumbnail;
		this.path = path;
	}

	@Override
	public final void onClick(View v) {
		if (Global.canClick() == false) {
			return;
		}
		// A visible progress view means a crop save is running, and filtering at the same time
		// could race with its file writes.
		if (task.fragment.filterProgress.getVisibility() == View.VISIBLE) {
			return;
		}
		// Only the item whose image view was tapped gets the opaque focus color. All others get
		// the same color with zero alpha, so their highlight disappears.
		for (int j = 0; j < task.itemViews.size(); ++j) {
			final ImageFilterItemView itemView = (ImageFilterItemView)task.itemViews.get(j);
			if (v.equals(itemView.getImageView())) {
				itemView.setFocusColor("#ff00a8ff");
				itemView.setNameColor("#ffffffff");
			} else {
				itemView.setFocusColor("#0000a8ff");
				itemView.setNameColor("#ff969696");
			}
		}
		final int currentIndex = task.fragment.viewPager.getCurrentItem();
		MultiPhotoInfo photoInfo = task.fragment.pageItems.get(currentIndex);
		if (index == 0) {
			// The cached filter file is named from the page index, so page 2 uses "2_filter" in
			// the fragment's temp directory.
			final File cachedFile = new File(task.fragment.tempDir, String.valueOf(currentIndex) + "_filter");
			if (cachedFile.exists()) {
				cachedFile.delete();
			}
			// Clearing both fields marks the page as unfiltered. FinishSelectionRunnable then
			// falls back to the original path in title.
			photoInfo.thumbnailUri = null;
			photoInfo.bucketId = null;
			final View view = task.fragment.adapter.getViewAt(currentIndex);
			if (view != null) {
				final ImgViewTouch imageView = (ImgViewTouch)view.findViewById(R.id.img_gallery_pager);
				// show the unfiltered image
				final String filepath = photoInfo.title;
				final Bitmap filteredBitmap = CropImageView.decodeFileRotated(filepath, true);
				imageView.setTag(filepath);
				imageView.setImageBitmap(filteredBitmap);
				if (task.fragment.adapter != null) {
					task.fragment.adapter.notifyDataSetChanged();
				}
			}
		} else {
			// blockView stops further input until FilterApplyUpdateRunnable hides it after the
			// filtered image is saved.
			task.fragment.blockView.setVisibility(View.VISIBLE);
			new FilterApplyTask(this, photoInfo, currentIndex).execute();
		}
	}
}
