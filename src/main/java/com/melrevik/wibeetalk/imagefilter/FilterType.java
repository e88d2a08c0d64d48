package com.melrevik.wibeetalk.imagefilter;

/**
 * Declaration order need not match list order; FilterFactory.buildFilterList defines display
 * order.
 */
public enum FilterType {
	FILTER_ORIGINAL, FILTER_VIVID, FILTER_SHINY, FILTER_WARM, FILTER_COOL, FILTER_MONO, FILTER_TOY, FILTER_SHADOW;
}
