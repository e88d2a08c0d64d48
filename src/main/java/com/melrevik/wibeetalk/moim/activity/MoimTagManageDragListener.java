/*
 * Moves a dragged tag to its drop position and refreshes the list and drag mode, ignoring drops
 * after the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.mobeta.android.dslv.DragSortListView;

final class MoimTagManageDragListener implements DragSortListView.DropListener {
	final MoimTagManageActivity activity;
	
	MoimTagManageDragListener(MoimTagManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void drop(int from, int to) {
		if (activity.destroyed) {
			return;
		}
		
		String item = activity.tagAdapter.getItem(from);
        // The item is removed before it is inserted, so a move from 0 to 2 in [a,b,c] gives
        // [b,c,a].
        activity.tagAdapter.remove(item);
        activity.tagAdapter.insert(item, to);
        activity.tagAdapter.notifyDataSetChanged();
        activity.updateDragMode();
	}

}
