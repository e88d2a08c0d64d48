/*
 * On click, starts a chat with the first participant other than the current user. The click is
 * ignored after destruction, when Global.canClick() is false, or when canInvite() is false.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class InviteClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    InviteClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.destroyed || !Global.canClick()) return;
        if (!activity.canInvite()) return;

        // The list is copied, so removing the own id leaves participantIds untouched; if no other
        // participant remains, nothing happens.
        ArrayList<String> ids = new ArrayList<>(activity.participantIds);
        ids.remove(UserManager.getInstance().getMyId());
        if (!ids.isEmpty()) {
            activity.startChatWith(ids.get(0));
        }
    }
}
