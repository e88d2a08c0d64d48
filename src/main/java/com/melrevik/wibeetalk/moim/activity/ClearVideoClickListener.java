/*
 * Click handler that drops the activity's attached video and redraws the video section, doing
 * nothing when Global.canClick() returns false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Clears the attached video.
 */
final class ClearVideoClickListener implements View.OnClickListener {

    final MoimPostingActivity activity;

    ClearVideoClickListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        // The info is cleared first so updateVideoSection redraws from null.
        activity.videoInfo = null;
        activity.updateVideoSection();
    }
}
