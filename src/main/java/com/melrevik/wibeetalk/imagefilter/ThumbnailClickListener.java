/*
 * Handles a tap on a filter thumbnail by highlighting that item, resetting all other items, and
 * updating the preview. Index 0 shows scaledBitmap at once. Any other index shows the progress
 * overlay and posts a FilterRunnable to a Handler, and adds it to pendingTasks so that later taps
 * are ignored until that list is empty again.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class ThumbnailClickListener implements View.OnClickListener {
	final FilterThumbnailTask task;
	final FilterHolder item;

	ThumbnailClickListener(FilterThumbnailTask task, FilterHolder item) {
		this.task = task;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		if (!Global.canClick()) return;
		if (this.task.fragment.pendingTasks.size() > 0) return;
		for (int i = 0; i < this.task.fragment.itemViews.size(); i++)
            if (view.equals(this.task.fragment.itemViews.get(i).imageView)) {
				this.task.fragment.itemViews.get(i).imageView.setBackgroundColor(-16733953);
				this.task.fragment.itemViews.get(i).nameView.setTextColor(-1);
			} else {
				this.task.fragment.itemViews.get(i).imageView.setBackgroundColor(43263);
				this.task.fragment.itemViews.get(i).nameView.setTextColor(-6908266);
			}

		// The tag is the holder index set in onProgressUpdate before this listener is attached, so
		// it is present whenever this runs.
		if (view.getTag().equals(Integer.valueOf(0))) {
			this.task.fragment.selectedIndex = 0;
			this.task.fragment.previewView.setImageBitmap(this.task.fragment.scaledBitmap);
        } else {
			LinearLayout progressLayout = (LinearLayout) this.task.fragment.rootView.findViewById(R.id.progressBarLayout);
			ProgressBar progressBar = (ProgressBar) this.task.fragment.rootView.findViewById(R.id.progressBar1);
			progressBar.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.VISIBLE);
			progressLayout.setOnClickListener(new ProgressClickListener(this));

			// A Handler created here uses the UI thread's looper, so the runnable runs on that
			// thread after this click returns.
			Handler handler = new Handler();
			FilterRunnable runnable = new FilterRunnable(this, view, progressBar, progressLayout);
			this.task.fragment.pendingTasks.add(runnable);
			handler.post(runnable);
		}
	}
}
