/*
 * Builds the horizontal filter strip for one source image. onPreExecute adds an empty item view
 * for every filter name and scrolls to the selected one. The background step renders a small
 * preview through each filter, and each preview returns through FilterThumbnailListener and
 * publishThumbnail to onProgressUpdate. There it is placed in the item view at the same index and
 * made tappable. Item views are matched by index, so itemViews must be filled in onPreExecute
 * before any preview arrives.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.CropImageView;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagefilter.FilterFactory;
import com.melrevik.wibeetalk.imagefilter.ImageFilterItemView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

final class FilterThumbnailTask extends AsyncTask {
	final MultiPhotoSelectViewPagerMainFragment fragment;
	final LinearLayout container;
	final ArrayList itemViews;
	final String selectedPath;
	final HorizontalScrollView scrollView;
	final String sourcePath;

	FilterThumbnailTask(MultiPhotoSelectViewPagerMainFragment fragment, LinearLayout container, ArrayList itemViews, String selectedPath, HorizontalScrollView scrollView, String sourcePath) {
		this.fragment = fragment;
		this.container = container;
		this.itemViews = itemViews;
		this.selectedPath = selectedPath;
		this.scrollView = scrollView;
		this.sourcePath = sourcePath;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		if (isCancelled()) {
			return null;
		}
		// decode at twice the thumbnail size, then scale down to the thumbnail size
		final Bitmap bitmap = ThumbnailUtils.extractThumbnail(CropImageView.decodeFileBounded(sourcePath, fragment.thumbnailSize * 2, fragment.thumbnailSize * 2), fragment.thumbnailSize, fragment.thumbnailSize, 1);
		for (int index = 0; index < fragment.filterManager.names.size(); index++) {
			final List filters = new ArrayList<GPUImageFilter>();
			fragment.getActivity();
			filters.add(FilterFactory.createFilter(fragment.filterManager.types.get(index)));
			final String path = fragment.filterManager.names.get(index);
			// If decoding fails, no previews are produced, and the strip keeps its empty,
			// untappable items.
			if (bitmap != null) {
				GPUImage.getBitmapForMultipleFilters(bitmap, filters, new FilterThumbnailListener(this, filters, path, index));
			}
		}
		return null;
	}

	@Override
	protected final void onPreExecute() {
		int pos = 0;
		// If no name matches selectedPath, pos stays 0 and the strip remains at its start.
		for (int index = 0; index < fragment.filterManager.names.size(); ++index) {
			final ImageFilterItemView view = new ImageFilterItemView(fragment.getActivity());
			final String filterName = fragment.filterManager.names.get(index);
			view.setName(filterName);
			container.addView(view);
			itemViews.add(view);
			if (filterName.equals(selectedPath)) {
				pos = index;
			}
		}
		// scroll to selected item
		final int unit = fragment.getResources().getDimensionPixelSize(R.dimen.dontalk_image_filter_item_width) + (fragment.getResources().getDimensionPixelSize(R.dimen.dontalk_image_filter_item_padding) * 4);
		scrollView.smoothScrollTo(unit * pos, 0);
	}

	@Override
	protected final void onProgressUpdate(Object[] msg) {
		final FilterThumbnail[] thumbnailArray = (FilterThumbnail[])msg;
		// Previews arriving after cancellation are dropped, so a strip that is being replaced is
		// left alone.
		if (isCancelled() == false) {
			final FilterThumbnail thumbnailData = thumbnailArray[0];
			final String path = thumbnailData.path;
			final ImageFilterItemView view = (ImageFilterItemView)itemViews.get(thumbnailData.index);
			final ImageView imageView = view.getImageView();
			final int index = thumbnailData.index;
			// check if current filter is selected
			if (selectedPath == null) {
				// check if current index is "bypass" filter (which is index 0)
				if (index == 0) {
					view.setFocusColor("#00a8ff");
					view.setNameColor("#ffffff");
				}
			} else if (selectedPath.equals(path)) {
				view.setFocusColor("#00a8ff");
				view.setNameColor("#ffffff");
			}
			imageView.setImageBitmap(thumbnailData.bitmap);
			// A click listener is attached only when a preview arrives, so filters cannot be
			// chosen before their thumbnail appears.
			imageView.setOnClickListener(new FilterItemClickListener(this, index, thumbnailData, path));
		}
	}

	// lets the filter callback publish results from outside this task
	final void publishThumbnail(FilterThumbnail[] values) {
		publishProgress(values);
	}
}
