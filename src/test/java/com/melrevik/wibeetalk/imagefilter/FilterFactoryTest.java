/*
 * Checks the image filter factory: the list has eight types with one name each, starting with the
 * original and ending with the shadow filter. Each type gives a filter: the original is a plain
 * GPUImageFilter, vivid is a group with saturation then contrast, and mono is a group with one
 * filter.
 */
package com.melrevik.wibeetalk.imagefilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.melrevik.wibeetalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilterFactoryTest {
	@Test
	public void filterListStartsWithTheOriginalAndNamesEachType() {
		Context context = RuntimeEnvironment.getApplication();
		FilterList list = FilterFactory.buildFilterList(context);
		// Names pair one-to-one with types, so both lists have eight entries.
		assertEquals(8, list.types.size());
		assertEquals(list.types.size(), list.names.size());
		assertEquals(FilterType.FILTER_ORIGINAL, list.types.get(0));
		assertEquals(context.getString(R.string.filter_original), list.names.get(0));
		assertEquals(FilterType.FILTER_SHADOW, list.types.get(7));
	}

	@Test
	public void eachTypeGivesItsFilterChain() {
		// getClass() equality means the original is exactly GPUImageFilter, not a subclass.
		assertEquals(GPUImageFilter.class, FilterFactory.createFilter(FilterType.FILTER_ORIGINAL).getClass());
		GPUImageFilter vivid = FilterFactory.createFilter(FilterType.FILTER_VIVID);
		assertTrue(vivid instanceof GPUImageFilterGroup);
		// Saturation first, then contrast: the group applies them in this order.
		assertTrue(((GPUImageFilterGroup) vivid).getFilters().get(0) instanceof GPUImageSaturationFilter);
		assertTrue(((GPUImageFilterGroup) vivid).getFilters().get(1) instanceof GPUImageContrastFilter);
		// Mono is still a group, even though it holds a single filter.
		assertEquals(1, ((GPUImageFilterGroup) FilterFactory.createFilter(FilterType.FILTER_MONO)).getFilters().size());
		// Loops over every enum value, so a type added without a filter would fail here.
		for (FilterType type : FilterType.values()) {
			assertTrue(FilterFactory.createFilter(type) != null);
		}
	}
}
