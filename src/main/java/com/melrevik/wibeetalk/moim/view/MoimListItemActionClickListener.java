/*
 * Click handler that asks the item view's MoimListItemActionListener to show info for the bound
 * moim.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimListItemActionClickListener implements View.OnClickListener {
    final MoimListItemView itemView;

    MoimListItemActionClickListener(MoimListItemView moimListItemView) {
        this.itemView = moimListItemView;
    }

    @Override
    public final void onClick(View v) {
        // Global.canClick gates the click; nothing happens when the context or listener is null or
        // the moim index is -1.
        if (this.itemView.context != null && Global.canClick()) {
            if (this.itemView.itemListener != null && this.itemView.moimInfo.getMoimIdx() != -1) {
                this.itemView.itemListener.showMoimInfo(this.itemView.moimInfo.getMoimIdx());
            }
        }
    }
}
