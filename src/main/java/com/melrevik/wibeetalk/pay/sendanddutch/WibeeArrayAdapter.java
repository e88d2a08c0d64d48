package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A list adapter whose subclasses name each item's layout and bind its views; a list that pages
 * asks onLoadNext for more when its last row is shown and hasNext says there is more.
 */
abstract class WibeeArrayAdapter<T> extends ArrayAdapter<T> {

	WibeeArrayAdapter(Context context, List<T> objects) {
		super(context, 0, objects);
	}

	protected abstract void onBindView(View v, String itemId, T item);

	protected abstract int getLayoutId(Context context, String itemId, T item, int position);

	protected abstract String getItemId(T item);

	public abstract void onLoadNext();

	public abstract boolean hasNext();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		String itemId = getItemId(item);
		int layoutId = getLayoutId(getContext(), itemId, item, position);
		View v = convertView;
		if (v == null || !Integer.valueOf(layoutId).equals(v.getTag())) {
			v = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
			v.setTag(layoutId);
		}
		onBindView(v, itemId, item);
		if (position == getCount() - 1 && hasNext()) {
			onLoadNext();
		}
		return v;
	}
}
