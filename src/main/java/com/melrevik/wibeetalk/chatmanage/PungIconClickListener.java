/*
 * Passes a click to ChatRoomActivity.clickPungIcon only when isPungAllowed() is true and the pung
 * icon view is not already visible.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class PungIconClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    PungIconClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ChatRoomActivity.isPungAllowed()) return;
        if (activity.pungIconView.getVisibility() == View.VISIBLE) return;

        activity.clickPungIcon(v);
    }
}
