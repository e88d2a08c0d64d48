/*
 * A click shows the write-reason frame and the right button but leaves the button disabled.
 * RedBellTextWatcher enables it once the reason has non-blank text. Setting the frame's click
 * listener to null removes any listener it had.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class RedBellLoadingListener implements View.OnClickListener {
    final MoimRedBellActivity activity;
    RedBellLoadingListener(MoimRedBellActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.destroyed || !Global.canClick()) {
            return;
        }

        activity.writeReasonFrame.setVisibility(View.VISIBLE);
        activity.writeReasonFrame.setOnClickListener(null);
        activity.rightButton.setVisibility(View.VISIBLE);
        activity.rightButton.setEnabled(false);
    }
}
