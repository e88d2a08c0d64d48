/*
 * Two parallel lists in which names.get(i) labels types.get(i), and addFilter keeps them the same
 * length.
 */
package com.melrevik.wibeetalk.imagefilter;

import java.util.LinkedList;
import java.util.List;

public final class FilterList {
	public List<String> names = new LinkedList<String>();
	public List<FilterType> types = new LinkedList<FilterType>();

	public final void addFilter(String name, FilterType type) {
		this.names.add(name);
		this.types.add(type);
	}
}
