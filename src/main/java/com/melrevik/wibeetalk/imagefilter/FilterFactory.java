/*
 * Describes the photo filters the editor offers, both as named entries for the thumbnail strip and
 * as GPUImage filters that do the rendering. buildFilterList pairs a localized label with each
 * FilterType. createFilter turns a type into a fresh filter, most often a GPUImageFilterGroup
 * whose members run in list order. Callers build a new filter for each use, both for a thumbnail
 * and for the full-size save. So no filter instance is shared between renders.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.content.Context;
import android.graphics.PointF;

import com.melrevik.wibeetalk.R;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public final class FilterFactory {
	/**
	 * The order here sets each filter's index in the strip. ImageFilterFragment and
	 * ThumbnailClickListener treat index 0 as the unfiltered original.
	 */
	public static FilterList buildFilterList(Context paramContext) {
		FilterList localFilterList = new FilterList();
		localFilterList.addFilter(paramContext.getString(R.string.filter_original), FilterType.FILTER_ORIGINAL);
		localFilterList.addFilter(paramContext.getString(R.string.filter_vivid), FilterType.FILTER_VIVID);
		localFilterList.addFilter(paramContext.getString(R.string.filter_shiny), FilterType.FILTER_SHINY);
		localFilterList.addFilter(paramContext.getString(R.string.filter_warm), FilterType.FILTER_WARM);
		localFilterList.addFilter(paramContext.getString(R.string.filter_cool), FilterType.FILTER_COOL);
		localFilterList.addFilter(paramContext.getString(R.string.filter_mono), FilterType.FILTER_MONO);
		localFilterList.addFilter(paramContext.getString(R.string.filter_toy), FilterType.FILTER_TOY);
		localFilterList.addFilter(paramContext.getString(R.string.filter_shadow), FilterType.FILTER_SHADOW);
		return localFilterList;
	}

	/**
	 * Returns a new filter object on every call. Parameters follow GPUImage's scales: saturation
	 * 1.0, contrast 1.0 and brightness 0 leave the image unchanged. RGB factors of 1 keep a
	 * channel as it is.
	 */
	public static GPUImageFilter createFilter(FilterType paramFilterType) {
		List<GPUImageFilter> localList;
		switch (paramFilterType) {
			// The plain GPUImageFilter passes pixels through unchanged.
			case FILTER_ORIGINAL: return new GPUImageFilter();
			case FILTER_VIVID:
				localList = new LinkedList<GPUImageFilter>();
				// More saturation and slightly more contrast than the source.
				localList.add(new GPUImageSaturationFilter(1.514f));
				localList.add(new GPUImageContrastFilter(1.133f));
				return new GPUImageFilterGroup(localList);
			case FILTER_SHINY:
				localList = new LinkedList<GPUImageFilter>();
				localList.add(new GPUImageSaturationFilter(1.6f));
				localList.add(new GPUImageBrightnessFilter(0.14f));
				return new GPUImageFilterGroup(localList);
			case FILTER_WARM:
				localList = new LinkedList<GPUImageFilter>();
				// Blue is scaled to 0.9 while red and green stay at 1. A slight desaturation and
				// brightening follow.
				localList.add(new GPUImageRGBFilter(1, 1, 0.9f));
				localList.add(new GPUImageSaturationFilter(0.9f));
				localList.add(new GPUImageBrightnessFilter(0.07f));
				return new GPUImageFilterGroup(localList);
			case FILTER_COOL:
				localList = new LinkedList<GPUImageFilter>();
				// Green and blue are boosted above 1, with red left unchanged.
				localList.add(new GPUImageRGBFilter(1, 1.07f, 1.12f));
				localList.add(new GPUImageBrightnessFilter(0.03f));
				return new GPUImageFilterGroup(localList);
			case FILTER_MONO:
				localList = new LinkedList<GPUImageFilter>();
				// A saturation of 0.01 leaves the image nearly grayscale.
				localList.add(new GPUImageSaturationFilter(0.01f));
				return new GPUImageFilterGroup(localList);
			case FILTER_TOY:
				localList = new LinkedList<GPUImageFilter>();
				localList.add(new GPUImageSaturationFilter(1.3f));
				localList.add(new GPUImageBrightnessFilter(0.05f));
				localList.add(new GPUImageContrastFilter(1.2f));
				// The vignette is centred at (0.5, 0.5), the middle of the image in normalized
				// coordinates. It darkens towards black, starting at 0 and ending at 0.85.
				PointF localVignetteCenterPoint = new PointF();
				localVignetteCenterPoint.x = 0.5F;
				localVignetteCenterPoint.y = 0.5F;
				localList.add(new GPUImageVignetteFilter(localVignetteCenterPoint, new float[] { 0, 0, 0 }, 0, 0.85f));
				return new GPUImageFilterGroup(localList);
			case FILTER_SHADOW:
				localList = new LinkedList<GPUImageFilter>();
				// Red is raised, blue lowered and saturation reduced, then a strong brightness
				// boost and a black vignette ending at 0.95.
				localList.add(new GPUImageRGBFilter(1.33f, 1.05f, 0.8f));
				localList.add(new GPUImageSaturationFilter(0.8f));
				localList.add(new GPUImageBrightnessFilter(0.2f));
				localList.add(new GPUImageContrastFilter(1.1f));
				localVignetteCenterPoint = new PointF();
				localVignetteCenterPoint.x = 0.5F;
				localVignetteCenterPoint.y = 0.5F;
				localList.add(new GPUImageVignetteFilter(localVignetteCenterPoint, new float[] { 0, 0, 0 }, 0, 0.95f));
				return new GPUImageFilterGroup(localList);
			// Reached only by a FilterType value with no case above.
			default:
				throw new IllegalStateException("No filter of that type!");
		}
	}
}
