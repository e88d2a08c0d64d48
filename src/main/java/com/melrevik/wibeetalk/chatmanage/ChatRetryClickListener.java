/*
 * Retries one message on click by calling the activity's retryTalk with false, doing nothing when
 * Global.canClick returns false.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;

final class ChatRetryClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final NewTalkInfo info;
    ChatRetryClickListener(ChatRoomActivity activity, NewTalkInfo info) { this.activity = activity; this.info = info; }
    @Override public final void onClick(View v) {
        if (!Global.canClick())
            return;

        activity.retryTalk(info, false);
    }
}
