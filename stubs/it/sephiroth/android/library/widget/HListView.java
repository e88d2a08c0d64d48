/*
 * Stand-in for the horizontal list view library, which no registry serves: a horizontal row that
 * shows one view per adapter item, rebuilds them when the adapter's data changes, and tells its
 * tap listener (`a(t)`) of the row that was tapped. No recycling and no scrolling of its own.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

public class HListView extends AbsHListView
{
	private ListAdapter adapter;
	private t tapListener;
	private int dividerWidth;

	private final DataSetObserver observer = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			fill();
		}

		@Override
		public void onInvalidated()
		{
			fill();
		}
	};

	public HListView(Context context)
	{
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(ListAdapter adapter)
	{
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	/** The obfuscated form of setAdapter. */
	public void a(ListAdapter adapter)
	{
		setAdapter(adapter);
	}

	/** Sets the listener told of a tapped row. */
	public void a(t listener)
	{
		tapListener = listener;
	}

	public void setDividerWidth(int width)
	{
		dividerWidth = width;
		fill();
	}

	private void fill()
	{
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final View row = adapter.getView(i, null, this);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			params.leftMargin = i == 0 ? 0 : dividerWidth;
			row.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (tapListener != null) {
						tapListener.a(v);
					}
				}
			});
			addView(row, params);
		}
	}
}
