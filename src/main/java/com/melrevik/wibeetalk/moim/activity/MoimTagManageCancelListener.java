/*
 * Handles the cancel button on the tag manage screen. It sets mode 0, restores the earlier tags or
 * deletes the removed ones, refreshes every dependent view, and makes the keyword field editable
 * and focused again.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

final class MoimTagManageCancelListener implements View.OnClickListener {
    final MoimTagManageActivity activity;
    
    MoimTagManageCancelListener(MoimTagManageActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		activity.mode = 0;
		
		// 恢复修改之前的状态
		if (activity.removedTags == null || activity.removedTags.size() == 0) {
			activity.restoreToPreviousState();
		} else {
			MoimTagManageActivity.deleteRemovedTags(activity);
		}
		
		activity.tagAdapter.notifyDataSetChanged();
		activity.updateActionButtons();
		activity.updateSaveButtonEnabled();
		activity.updateDragMode();
		activity.updateTitleText();
		activity.updateFooterVisibility();
		activity.updateEmptyView();
        activity.keywordEdit.setFocusableInTouchMode(true);
        activity.keywordEdit.setFocusable(true);
        activity.keywordEdit.setClickable(true);
        activity.keywordEdit.setLongClickable(true);
       
        activity.keywordEdit.requestFocus();
	}

}
