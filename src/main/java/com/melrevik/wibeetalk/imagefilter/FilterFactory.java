/*
 * Maps each filter choice to a localized display name and to a GPUImage filter. buildFilterList
 * fills a FilterList with names and types in a fixed order. createFilter turns one FilterType into
 * a filter, in most cases a GPUImageFilterGroup whose members are applied in list order.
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
	 * The order here sets each filter's index, and the fragment and the thumbnail click handler
	 * treat index 0 as the untouched source, so FILTER_ORIGINAL must stay first.
	 */
	public static FilterList buildFilterList(Context context) {
		FilterList filterList = new FilterList();
		filterList.addFilter(context.getString(R.string.filter_original), FilterType.FILTER_ORIGINAL);
		filterList.addFilter(context.getString(R.string.filter_vivid), FilterType.FILTER_VIVID);
		filterList.addFilter(context.getString(R.string.filter_shiny), FilterType.FILTER_SHINY);
		filterList.addFilter(context.getString(R.string.filter_warm), FilterType.FILTER_WARM);
		filterList.addFilter(context.getString(R.string.filter_cool), FilterType.FILTER_COOL);
		filterList.addFilter(context.getString(R.string.filter_mono), FilterType.FILTER_MONO);
		filterList.addFilter(context.getString(R.string.filter_toy), FilterType.FILTER_TOY);
		filterList.addFilter(context.getString(R.string.filter_shadow), FilterType.FILTER_SHADOW);
		return filterList;
	}

	/**
	 * Each call builds new filter objects, so the thumbnail renders and the final save never share
	 * an instance.
	 */
	public static GPUImageFilter createFilter(FilterType type) {
		List<GPUImageFilter> filters;
		switch (type) {
			// The base GPUImageFilter draws the image unchanged.
			case FILTER_ORIGINAL: return new GPUImageFilter();
			case FILTER_VIVID:
				filters = new LinkedList<GPUImageFilter>();
				// Saturation and contrast are neutral at 1.0 and brightness at 0.0, so vivid
				// raises saturation by about 51 percent and contrast by about 13 percent.
				filters.add(new GPUImageSaturationFilter(1.514f));
				filters.add(new GPUImageContrastFilter(1.133f));
				return new GPUImageFilterGroup(filters);
			case FILTER_SHINY:
				filters = new LinkedList<GPUImageFilter>();
				filters.add(new GPUImageSaturationFilter(1.6f));
				filters.add(new GPUImageBrightnessFilter(0.14f));
				return new GPUImageFilterGroup(filters);
			case FILTER_WARM:
				filters = new LinkedList<GPUImageFilter>();
				// The RGB filter scales red, green and blue, and the 0.9 here cuts blue by 10
				// percent.
				filters.add(new GPUImageRGBFilter(1, 1, 0.9f));
				filters.add(new GPUImageSaturationFilter(0.9f));
				filters.add(new GPUImageBrightnessFilter(0.07f));
				return new GPUImageFilterGroup(filters);
			case FILTER_COOL:
				filters = new LinkedList<GPUImageFilter>();
				filters.add(new GPUImageRGBFilter(1, 1.07f, 1.12f));
				filters.add(new GPUImageBrightnessFilter(0.03f));
				return new GPUImageFilterGroup(filters);
			case FILTER_MONO:
				filters = new LinkedList<GPUImageFilter>();
				// A saturation of 0.01 leaves almost no color.
				filters.add(new GPUImageSaturationFilter(0.01f));
				return new GPUImageFilterGroup(filters);
			case FILTER_TOY:
				filters = new LinkedList<GPUImageFilter>();
				filters.add(new GPUImageSaturationFilter(1.3f));
				filters.add(new GPUImageBrightnessFilter(0.05f));
				filters.add(new GPUImageContrastFilter(1.2f));
				PointF vignetteCenter = new PointF();
				vignetteCenter.x = 0.5F;
				vignetteCenter.y = 0.5F;
				// A black vignette centered at (0.5, 0.5) that starts at 0 and ends at 0.85, where
				// FILTER_SHADOW uses 0.95.
				filters.add(new GPUImageVignetteFilter(vignetteCenter, new float[] { 0, 0, 0 }, 0, 0.85f));
				return new GPUImageFilterGroup(filters);
			case FILTER_SHADOW:
				filters = new LinkedList<GPUImageFilter>();
				filters.add(new GPUImageRGBFilter(1.33f, 1.05f, 0.8f));
				filters.add(new GPUImageSaturationFilter(0.8f));
				filters.add(new GPUImageBrightnessFilter(0.2f));
				filters.add(new GPUImageContrastFilter(1.1f));
				vignetteCenter = new PointF();
				vignetteCenter.x = 0.5F;
				vignetteCenter.y = 0.5F;
				filters.add(new GPUImageVignetteFilter(vignetteCenter, new float[] { 0, 0, 0 }, 0, 0.95f));
				return new GPUImageFilterGroup(filters);
			default:
				// Reached by a FilterType with no case above, so a new type needs a case here
				// before buildFilterList lists it.
				throw new IllegalStateException("No filter of that type!");
		}
	}
}
