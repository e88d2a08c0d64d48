/*
 * Long-click handler that opens the menu for the bound moim through the item view's action
 * listener.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimListItemLongClickListener implements View.OnLongClickListener {
    final MoimListItemView itemView;

    MoimListItemLongClickListener(MoimListItemView moimListItemView) {
        this.itemView = moimListItemView;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returns true, consuming the press, when the context is null or Global.canClick refuses;
        // a missing listener or index -1 returns false, so the press is not consumed.
        if (this.itemView.context == null || !Global.canClick()) {
            return true;
        }
        if (this.itemView.itemListener == null || this.itemView.moimInfo.getMoimIdx() == -1) {
            return false;
        }
        this.itemView.itemListener.showMoimMenu(this.itemView.moimInfo.getMoimIdx());
        return true;
    }
}
