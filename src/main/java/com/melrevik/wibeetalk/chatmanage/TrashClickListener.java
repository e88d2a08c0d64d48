/*
 * Forwards every click, with the clicked view, to the activity's clickTrash.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class TrashClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    TrashClickListener(ChatRoomActivity act) { activity = act; }

    @Override
    public void onClick(View v) {
        activity.clickTrash(v);
    }
}
