/*
 * Click handler that opens the moim bound to a MoimListItemView through its action listener.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimListItemClickListener implements View.OnClickListener {
    final MoimListItemView itemView;

    MoimListItemClickListener(MoimListItemView moimListItemView) {
        this.itemView = moimListItemView;
    }

    @Override
    public final void onClick(View v) {
        // Skipped when the context is null, Global.canClick refuses, no listener is set, or the
        // index is -1.
        if (this.itemView.context != null && Global.canClick()) {
            if (this.itemView.itemListener != null && this.itemView.moimInfo.getMoimIdx() != -1) {
                this.itemView.itemListener.openMoim(this.itemView.moimInfo.getMoimIdx());
            }
        }
    }
}
