/*
 * Expands the announcement panel when it is clicked while in mode 3, then sets it to mode 2. A
 * null panel or any other mode leaves everything unchanged.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class AnnounceStateThreeClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    AnnounceStateThreeClickListener(final ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        if (this.activity.announcePanel != null && this.activity.announcePanel.getAnnounceMode() == 3) {
            this.activity.expandAnnounce();
            this.activity.announcePanel.setAnnounceMode(2);
        }
    }
}
