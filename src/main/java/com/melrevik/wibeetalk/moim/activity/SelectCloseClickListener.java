/*
 * Closes the member selection screen after hiding the soft keyboard. The tap is ignored while
 * isSelecting is set or when Global.canClick() refuses it.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 *
 *         A close button click listener.
 */

final class SelectCloseClickListener implements View.OnClickListener {
    final MoimMemberSelectActivity activity;

    SelectCloseClickListener(MoimMemberSelectActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick() || activity.isSelecting) {
            return;
        }

        Global.hideSoftKeyboard(activity);

        activity.finish();
    }

}
