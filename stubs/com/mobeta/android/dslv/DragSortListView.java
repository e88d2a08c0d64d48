/*
 * Stand-in for the drag-sort list view library (com.mobeta.android.dslv, not served by the
 * registry): a plain ListView that keeps the drop listener set with a(k) (the obfuscated name its
 * callers use) and hands it each move made through moveItem.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {
	private k dropListener;
	private boolean dragEnabled = true;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(k listener) {
		this.dropListener = listener;
	}

	/** Turns dragging on or off (the obfuscated name of setDragEnabled); moves are ignored while off. */
	public void b(boolean enabled) {
		this.dragEnabled = enabled;
	}

	/** What a finished drag does: reports the move to the drop listener. */
	public void moveItem(int from, int to) {
		if (this.dragEnabled && this.dropListener != null && from != to) {
			this.dropListener.a(from, to);
		}
	}
}
