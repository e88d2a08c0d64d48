/*
 * Click handler for an announcement that opens its emoticon. It passes the announce view's sticon
 * view and the talk's emoticon id to ChatRoomActivity.openEmoticon.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;

final class AnnounceEmoticonClickListener implements View.OnClickListener {

    final ChatroomAnnounceView view;
    final Context context;

    AnnounceEmoticonClickListener(final ChatroomAnnounceView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // The context stored at construction is used, not the clicked view's context.
        ChatRoomActivity.openEmoticon(this.context, this.view.sticonView, this.view.talkInfo.getEmoticonId(), null, null);
    }
}
