/*
 * A screen for choosing an image filter, with a large preview, a row of filtered thumbnails, and
 * save and cancel buttons. The owner sets the source bitmap and callbacks before layout.
 * LayoutListener then fits the source to the preview, builds the FilterList and calls
 * populateThumbnails, which starts a FilterThumbnailTask. ThumbnailClickListener changes
 * selectedIndex and the preview, and save renders the chosen filter on the full source bitmap and
 * passes the result to resultCallback. The saving flag blocks repeat saves until resetSaving is
 * called.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ImageFilterFragment extends Fragment implements View.OnClickListener {
	FilterCallback resultCallback;
	FilterDoneListener saveListener;
	/**
	 * The full-size image, from which the saved result is rendered.
	 */
	Bitmap sourceBitmap;
	ImageView previewView;
	/**
	 * Set once by LayoutListener to the source fitted to the preview size, and shown whenever
	 * index 0 is selected.
	 */
	Bitmap scaledBitmap;
	FilterList filterOptions;
	View rootView;
	ArrayList<FilterItemHolder> itemViews = new ArrayList<FilterItemHolder>();
	/**
	 * Index into filterOptions, where 0 means the source is returned without filtering.
	 */
	int selectedIndex = 0;
	/**
	 * Starts as 60 dp, and LayoutListener multiplies it by the display density once, so from then
	 * on it is in pixels: at density 2.0 it becomes 120.
	 */
	int thumbSize = 60;
	/**
	 * While this list is non-empty, ThumbnailClickListener ignores taps.
	 */
	ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(this);

	public final void setResultCallback(FilterCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	public final void setSaveListener(FilterDoneListener saveListener) {
		this.saveListener = saveListener;
	}

	public final void setSourceBitmap(Bitmap sourceBitmap) {
		this.sourceBitmap = sourceBitmap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.imagefilter, container, false);
		// Setting even a null listener makes the root clickable, so touches stop here instead of
		// reaching the views beneath the fragment.
		this.rootView.setOnClickListener(null);
		this.rootView.findViewById(R.id.button_save).setOnClickListener(this);
		this.rootView.findViewById(R.id.btnFilterCancel).setOnClickListener(this);
		this.previewView = ((ImageView) this.rootView.findViewById(R.id.filterMainImageView));
		// Thumbnails and the scaled preview are built only after a layout pass gives the preview a
		// measured size.
		this.previewView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
		return this.rootView;
	}

	/**
	 * Builds one column per filter, with the thumbnail above the name, records its views in
	 * itemViews and collects a FilterHolder for each column for the background render. Each
	 * thumbnail first holds the unfiltered small bitmap but stays INVISIBLE until
	 * FilterThumbnailTask delivers its filtered version.
	 */
	public final void populateThumbnails(View rootView, Bitmap thumbnail) {
		LinearLayout thumbLayout = (LinearLayout) rootView.findViewById(R.id.thumbnail_HorizontalScrollView_layout);
		// The row is twice thumbSize high to fit the image and the name: with thumbSize 120 the
		// row is 240 px and each column is 130 px wide with a 10 px left margin.
		thumbLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.thumbSize * 2));

		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.filter_layout);
		ArrayList<FilterHolder> holders = new ArrayList<FilterHolder>();
		for (int i = 0; i < this.filterOptions.names.size(); i++) {
			FilterHolder holder = new FilterHolder(this);
			List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
			filters.add(FilterFactory.createFilter(this.filterOptions.types.get(i)));

			LinearLayout viewLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.thumbSize + 10, this.thumbSize * 2);
			layoutParams.setMargins(10, 0, 0, 0);
			viewLayout.setOrientation(LinearLayout.VERTICAL);
			viewLayout.setLayoutParams(layoutParams);
			layout.addView(viewLayout);

			ImageView thumbView = new ImageView(getActivity());
			thumbView.setLayoutParams(new LinearLayout.LayoutParams(this.thumbSize, this.thumbSize));
			thumbView.setBackgroundColor(0);
			thumbView.setPadding(5, 5, 5, 5);

			TextView filterNameView = new TextView(getActivity());
			filterNameView.setSingleLine(true);
			filterNameView.setGravity(Gravity.CENTER);
			// ThumbnailClickListener restores this same color for names that are not selected.
			filterNameView.setTextColor(-6908266);
			filterNameView.setText((CharSequence) this.filterOptions.names.get(i));

			LinearLayout wrapLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams wrapPara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			wrapLayout.setOrientation(LinearLayout.VERTICAL);
			wrapLayout.setLayoutParams(wrapPara);
			viewLayout.addView(wrapLayout);
			wrapLayout.addView(thumbView);
			viewLayout.addView(filterNameView);

			FilterItemHolder itemHolder = new FilterItemHolder();
			itemHolder.container = wrapLayout;
			itemHolder.nameView = filterNameView;
			itemHolder.imageView = thumbView;
			this.itemViews.add(itemHolder);
			//选中效果
			if (i == 0) {
				// Item 0 starts highlighted and the preview starts on scaledBitmap, which matches
				// selectedIndex 0.
				this.itemViews.get(i).imageView.setBackgroundColor(-16733953);
				this.itemViews.get(i).nameView.setTextColor(-1);
				this.selectedIndex = i;
				this.previewView.setImageBitmap(this.scaledBitmap);
			}

			thumbView.setImageBitmap(thumbnail);
			thumbView.setVisibility(ImageView.INVISIBLE);
			holder.index = i;
			holder.imageView = thumbView;
			holder.filters = filters;
			holders.add(holder);
		}

		FilterThumbnailTask thumbTask = new FilterThumbnailTask(this, thumbnail);
		// The list is wrapped in an array because the task reads it from params[0].
		thumbTask.execute(new ArrayList[]{holders});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the bitmap references, calls onFilterStart on the callback and then asks the
		// runtime for a garbage collection, which is only a hint.
		if (this.scaledBitmap != null) this.scaledBitmap = null;
		if (this.sourceBitmap != null) this.sourceBitmap = null;
		if (this.resultCallback != null) this.resultCallback.onFilterStart();
		System.gc();
	}

	/**
	 * Set by the first save tap and cleared only by resetSaving.
	 */
	boolean saving = false;
	@Override
	public void onClick(View view) {
		if (!Global.canClick()) return;
		switch (view.getId()) {
			case R.id.btnFilterCancel: getFragmentManager().popBackStack(); break;
			case R.id.button_save:
				// Runs on every save tap that passes canClick while the network is available,
				// including taps made while saving is already true.
				if (this.saveListener != null && Global.isNetworkAvailable(getActivity())) this.saveListener.onFilterFinished();
				if (!saving) {
					saving = true;
					// Index 0 hands back the original full-size bitmap without running GPUImage.
					if (this.selectedIndex == 0) {
						this.resultCallback.onFilterResult(this.sourceBitmap);
						 return;
					}
					List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();
					filters.add(FilterFactory.createFilter(this.filterOptions.types.get(this.selectedIndex)));
					// The selected filter is applied to the full-size source, not to the
					// preview-sized scaledBitmap.
					GPUImage.getBitmapForMultipleFilters(this.sourceBitmap, filters, new GPUImage.ResponseListener<Bitmap>() {
						@Override
						public void response(Bitmap filtered) {
							resultCallback.onFilterResult(filtered);
						}
					});
				}
			break;
		}
	}

	public final void resetSaving() {
		saving = false;
	}
}
