package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Option button on a list item; asks the listener to toggle the moim's favourite state.
 */
final class MoimListItemOptionClickListener implements View.OnClickListener {
    final MoimListItemView itemView;

    MoimListItemOptionClickListener(MoimListItemView moimListItemView) {
        this.itemView = moimListItemView;
    }

    @Override
    public final void onClick(View v) {
        if (this.itemView.context != null && Global.canClick()) {
            if (this.itemView.itemListener != null && this.itemView.moimInfo.getMoimIdx() != -1) {
                // Deletion is forwarded only for a real idx, never for -1.
                this.itemView.itemListener.toggleFavoriteMoim(this.itemView.moimInfo.getMoimIdx());
            }
        }
    }
}
