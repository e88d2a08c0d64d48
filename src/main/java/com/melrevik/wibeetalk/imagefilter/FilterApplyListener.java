/*
 * Takes the bitmap GPUImage returns for one filter item, shows it in the fragment preview, stores
 * the item view's Integer tag as the selected index and hides that item's progress overlay.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.graphics.Bitmap;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.GPUImage.ResponseListener;

final class FilterApplyListener implements ResponseListener {
    final FilterRunnable task;

    FilterApplyListener(FilterRunnable task) {
        this.task = task;
    }

    @Override
    public final void response(Object bitmap) {
        Bitmap b = (Bitmap) bitmap;
        this.task.owner.task.fragment.selectedIndex = (Integer) this.task.view.getTag();
        this.task.owner.task.fragment.previewView.setImageBitmap(b);
        this.task.progressBar.setVisibility(View.GONE);
        this.task.layout.setVisibility(View.GONE);
        // Drops the head of pendingTasks once this result is on screen.
        this.task.owner.task.fragment.pendingTasks.remove(0);
    }
}
