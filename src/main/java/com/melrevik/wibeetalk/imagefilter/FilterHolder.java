/*
 * Mutable holder pairing an ImageView with a list of GPUImage filters and an index; only the
 * owning ImageFilterFragment is set at construction.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.widget.ImageView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

final class FilterHolder {
    ImageView imageView;
    List<GPUImageFilter> filters;
    int index;
    final ImageFilterFragment fragment;

    FilterHolder(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }
}
