/*
 * Click listener that hides the MoimActivity's emotion chooser when that view exists, and does
 * nothing else.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

final class HideReplyViewClickListener implements View.OnClickListener {
    final MoimActivity	activity;
    HideReplyViewClickListener(MoimActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        if (activity.emotionChooseView != null) {
            activity.emotionChooseView.setVisibility(View.GONE);
        }
    }
}
