/*
 * Click handler that sets the activity's videoInfo to null and redraws the video section, ignoring
 * clicks that Global.canClick rejects.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ClearMentionClickListener implements View.OnClickListener {

    final MoimPostingActivity activity;

    ClearMentionClickListener(MoimPostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        // The field is cleared before updateVideoSection so the redraw sees the empty state.
        activity.videoInfo = null;
        activity.updateVideoSection();
    }
}
