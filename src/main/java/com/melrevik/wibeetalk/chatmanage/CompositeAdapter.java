/*
 * Presents several BaseAdapters as one list, in the order their types were first added. Counts add
 * up, and a position is resolved by subtracting each child's count until it falls inside one
 * child.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompositeAdapter extends BaseAdapter {
	public Map<Integer, BaseAdapter> adapters = new LinkedHashMap<Integer, BaseAdapter>();

	public final void addAdapter(int type, BaseAdapter adapter) {
		// Adding again under an existing type replaces that adapter but keeps its original place,
		// since LinkedHashMap preserves first-insertion order.
		this.adapters.put(Integer.valueOf(type), adapter);
	}

	@Override
	public final int getCount() {
		int total = 0;
		for (Adapter adapter : this.adapters.values()) {
			total += adapter.getCount();
		}
		return total;
	}

	@Override
	public final Object getItem(int position) {
		// With child counts 3 and 5, position 4 passes the first child (4 >= 3) and becomes
		// position 1 of the second; positions past the total give null.
		for (Object key : this.adapters.keySet()) {
			Adapter adapter = this.adapters.get(key);
			int size = adapter.getCount();
			if (position < size) {
				return adapter.getItem(position);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		for (Object key : this.adapters.keySet()) {
			Adapter adapter = this.adapters.get(key);
			int size = adapter.getCount();
			if (position < size) {
				return adapter.getView(position, convertView, parent);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public final int getViewTypeCount() {
		int total = 1;
		for (Adapter adapter : this.adapters.values()) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}
}
