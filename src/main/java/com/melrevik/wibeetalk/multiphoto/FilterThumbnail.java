package com.melrevik.wibeetalk.multiphoto;

import android.graphics.Bitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Holds one preview of the filter strip: the filter list, its rendered bitmap, the filter's name,
 * and its position in the strip.
 */
final class FilterThumbnail {
	public List<GPUImageFilter> filters;
	public Bitmap bitmap;
	public String path;
	public int index;
	final MultiPhotoSelectViewPagerMainFragment owner;

	FilterThumbnail(MultiPhotoSelectViewPagerMainFragment fragment) {
		this.owner = fragment;
	}

}
