/*
 * Forwards the bitmap GPUImage delivers to the fragment's resultCallback through onFilterResult;
 * resultCallback is read at response time, so it must already be set.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage.ResponseListener;

final class FilterResultListener implements ResponseListener {
    final ImageFilterFragment fragment;

    FilterResultListener(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void response(Object bitmap) {
        Bitmap b = (Bitmap) bitmap;
        this.fragment.resultCallback.onFilterResult(b);
    }
}
