/*
 * Stand-in for the horizontal list view library's base list, which no registry serves: it keeps
 * the rows' checked states and the action mode of a multi-choice selection.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.widget.LinearLayout;

public abstract class AbsHListView extends LinearLayout
{
	/** The running multi-choice action mode, or null. */
	public ActionMode choiceActionMode;
	/** Set when the adapter's data changed and the rows must be built again. */
	public boolean dataChanged;
	protected final SparseBooleanArray checkStates = new SparseBooleanArray();

	public AbsHListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void clearChoices()
	{
		checkStates.clear();
	}

	public int getCheckedItemCount()
	{
		int count = 0;
		for (int i = 0; i < checkStates.size(); i++) {
			if (checkStates.valueAt(i)) {
				count++;
			}
		}
		return count;
	}

	/** Keeps the scroll position across the next layout; this row does not scroll, so it keeps none. */
	public void rememberSyncState()
	{
	}
}
