package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 *
 *         A search button click listener.
 */

final class SelectSearchClickListener implements View.OnClickListener {
    final MoimMemberSelectActivity activity;

    SelectSearchClickListener(MoimMemberSelectActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        if (activity.isSelecting || !Global.canClick()) {
            return;
        }

        Global.hideSoftKeyboard(activity);

        // The search reloads from the start with the current text. Empty text is passed as it is.
        activity.loadMembers(true, activity.searchEdit.getText().toString());
    }

}
