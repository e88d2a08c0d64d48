/*
 * Enters tag edit mode (mode 1) in MoimTagManageActivity: copies the current tags into addedTags,
 * refreshes each part of the screen, makes the keyword field unfocusable and hides the soft
 * keyboard.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimTagManageEditListener implements View.OnClickListener {
    final MoimTagManageActivity activity;
    
    MoimTagManageEditListener(MoimTagManageActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		activity.mode = 1;
		// addedTags becomes a copy of tags, which MoimTagManageResetListener later copies back.
		activity.addedTags.clear();
		activity.addedTags.addAll(activity.tags);
		activity.tagAdapter.notifyDataSetChanged();
		activity.updateActionButtons();
		activity.updateSaveButtonEnabled();
		activity.updateDragMode();
		activity.updateTitleText();
		activity.updateFooterVisibility();
		activity.updateEmptyView();
		activity.keywordEdit.setFocusable(false); // 隐藏软键盘
        activity.keywordEdit.setFocusableInTouchMode(false);
		
		Global.hideSoftKeyboard(activity);
	}

}
