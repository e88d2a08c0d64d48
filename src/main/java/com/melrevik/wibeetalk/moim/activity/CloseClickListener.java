/*
 * Closes MoimMemberListActivity when the close button is tapped, unless Global.canClick() rejects
 * the tap, in which case the activity stays open.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 *
 *         A close button click listener.
 */

final class CloseClickListener implements View.OnClickListener {
    final MoimMemberListActivity activity;

    CloseClickListener(MoimMemberListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        activity.finish();
    }

}
