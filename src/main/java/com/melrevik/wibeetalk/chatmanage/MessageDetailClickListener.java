/*
 * On click closes open menus and opens ChatRoomMessageDetailActivity for one message, passing its
 * room idx, chat key, sender and text as intent extras.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.NewTalkInfo;

final class MessageDetailClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final NewTalkInfo info;
    MessageDetailClickListener(ChatRoomActivity activity, NewTalkInfo info) { this.activity = activity; this.info = info; }
    @Override public final void onClick(View v) {
        activity.closeMenus();

        Intent detail = new Intent(activity, ChatRoomMessageDetailActivity.class);
        // The room index goes under the literal key "roomidx", while the other three extras use
        // MessageContract keys; the detail screen must read these same keys.
        detail.putExtra("roomidx", info.getRoomIdx());
        detail.putExtra(MessageContract.chatKey, info.getCkey());
        detail.putExtra(MessageContract.senderKey, info.getSender());
        detail.putExtra(MessageContract.textKey, info.getMessage());

        activity.startActivity(detail);
    }
}
