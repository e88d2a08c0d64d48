/*
 * Turns one receiver id into a one-element list and passes it to the chat room activity's receiver
 * selection handler when the bound view is clicked.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import java.util.ArrayList;

final class AddSingleReceiverClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final String receiverId;

    AddSingleReceiverClickListener(ChatRoomActivity activity, String receiverId) {
        this.activity = activity;
        this.receiverId = receiverId;
    }

    @Override
    public void onClick(View v) {
        // Each click builds its own list, so no list is shared between clicks.
        ArrayList<String> receiverList = new ArrayList<String>();
        receiverList.add(receiverId);
        activity.handleReceiverSelection(receiverList);
    }
}
