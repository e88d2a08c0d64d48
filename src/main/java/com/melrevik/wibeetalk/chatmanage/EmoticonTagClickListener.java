/*
 * Replays a chat message's emoticon on click in the given WebpView by calling
 * ChatRoomActivity.playEmoticon with the message's emoticon id and the message itself.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.webp.WebpView;

final class EmoticonTagClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final WebpView emoticonView;
    final NewTalkInfo info;
    EmoticonTagClickListener(ChatRoomActivity activity, WebpView emoticonView, NewTalkInfo info) { this.activity = activity; this.emoticonView = emoticonView; this.info = info; }
    @Override public final void onClick(View v) {
        // The view's anicon tag is cleared to null before playEmoticon is called, so the view
        // carries no tag from an earlier play when playback starts.
        emoticonView.setTag(R.string.dontalk_anicon_talk_tag, null);
        ChatRoomActivity.playEmoticon(activity, emoticonView, info.getEmoticonId(), info, null);
    }
}
