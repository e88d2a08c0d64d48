/*
 * Ends edit mode by copying the tags saved in addedTags back into tags, clearing removedTags and
 * addedTags, setting mode to 0, refreshing the screen and re-enabling the keyword field with
 * focus.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimTagManageResetListener implements View.OnClickListener {
    final MoimTagManageActivity activity;
    
    MoimTagManageResetListener(MoimTagManageActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		if (!Global.canClick()) return;
		
		activity.removedTags.clear();
		
		// 重新设定当前的列表
		activity.tags.clear();
		// Order matters: addedTags is copied into tags before it is cleared, otherwise the list
		// would end up empty.
		activity.tags.addAll(activity.addedTags);
		activity.addedTags.clear();
		
		activity.mode = 0;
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
