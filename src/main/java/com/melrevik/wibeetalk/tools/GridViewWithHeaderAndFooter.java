package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A grid whose footer views each take a whole row below the items: the last item row is filled
 * up with empty cells, then each footer fills a row (its other cells stay empty).
 */
public class GridViewWithHeaderAndFooter extends GridView {
	final ArrayList<View> footers = new ArrayList<View>();
	ListAdapter original;
	int columns = 1;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addFooterView(View view) {
		HeaderFooterLayout row = new HeaderFooterLayout(this, getContext());
		row.addView(view);
		footers.add(row);
		if (original != null)
			setAdapter(original);
	}

	public void removeFooterView(View view) {
		for (int i = 0; i < footers.size(); i++)
			if (((HeaderFooterLayout) footers.get(i)).getChildAt(0) == view) {
				((HeaderFooterLayout) footers.remove(i)).removeView(view);
				break;
			}
		if (original != null)
			setAdapter(original);
	}

	@Override
	public void setNumColumns(int numColumns) {
		columns = Math.max(1, numColumns);
		super.setNumColumns(numColumns);
		if (original != null && !footers.isEmpty())
			setAdapter(original);
	}

	/** The number of items, footer rows and filler cells left out. */
	public int getItemCount() {
		return original == null ? 0 : original.getCount();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		original = adapter;
		super.setAdapter(adapter == null || footers.isEmpty() ? adapter : new FooterAdapter(adapter));
	}

	/** The items, empty cells up to the end of their last row, and a row per footer. */
	final class FooterAdapter extends BaseAdapter {
		final ListAdapter items;

		FooterAdapter(ListAdapter items) {
			this.items = items;
			items.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		int itemCells() {
			int n = items.getCount();
			return (n + columns - 1) / columns * columns;
		}

		@Override
		public int getCount() {
			return itemCells() + footers.size() * columns;
		}

		@Override
		public Object getItem(int position) {
			return position < items.getCount() ? items.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < items.getCount() ? items.getItemId(position) : -1;
		}

		@Override
		public boolean isEnabled(int position) {
			return position < items.getCount() && items.isEnabled(position);
		}

		@Override
		public int getViewTypeCount() {
			return items.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			return position < items.getCount() ? items.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < items.getCount())
				return items.getView(position, convertView, parent);
			int footer = position - itemCells();
			if (footer >= 0 && footer % columns == 0)
				return footers.get(footer / columns);
			View empty = new View(parent.getContext());
			empty.setVisibility(View.INVISIBLE);
			return empty;
		}
	}
}
