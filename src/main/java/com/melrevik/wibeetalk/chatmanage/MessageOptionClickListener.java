/*
 * On click asks the chat room activity to show its options for the bound message, provided
 * Global.canClick allows the click.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;

final class MessageOptionClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final NewTalkInfo info;
    MessageOptionClickListener(ChatRoomActivity activity, NewTalkInfo info) { this.activity = activity; this.info = info; }
    @Override public final void onClick(View v) {
        if (!Global.canClick())
            return;

        activity.showMessageOptions(info);
    }
}
