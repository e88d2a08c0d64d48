/*
 * Pairs each bitmap GPUImage returns with one element of a filter list and passes both to the
 * FilterThumbnailTask's publish method.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.graphics.Bitmap;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage.ResponseListener;

final class FilterProgressListener implements ResponseListener {
    final FilterThumbnailTask publisher;
    final ArrayList filters;
    final int index;

    FilterProgressListener(FilterThumbnailTask publisher, ArrayList filters, int index) {
        this.publisher = publisher;
        this.filters = filters;
        this.index = index;
    }

    @Override
    public final void response(Object bitmap) {
        // The index is fixed at construction, so every response publishes with the same list
        // element.
        this.publisher.publish(((Bitmap) bitmap), this.filters.get(this.index));
    }
}
