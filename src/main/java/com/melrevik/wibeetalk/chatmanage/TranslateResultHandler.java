/*
 * Applies a translation result to one chat message. It attaches the TranslateInfo to the talk,
 * saves the talk through TalkLoader.insertTalk, and notifies the chat adapter so the list redraws.
 * Results that arrive after destruction, or with no translate info, are dropped, and the result
 * code is not checked.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.domains.TranslateInfo;
import com.melrevik.wibeetalk.tools.TranslateListener;

// 번역 결과 핸들러
final class TranslateResultHandler implements TranslateListener {
    final ChatRoomActivity activity;
    final NewTalkInfo talkInfo;

    TranslateResultHandler(ChatRoomActivity activity, NewTalkInfo talkInfo) {
        this.activity = activity;
        this.talkInfo = talkInfo;
    }

    @Override
    public final void onTranslated(int result, TranslateInfo translateInfo) {
        if (activity.destroyed || translateInfo == null) return;
        talkInfo.setTranslateInfo(translateInfo);
        TalkLoader.insertTalk(activity, talkInfo);
        activity.chatAdapter.notifyDataSetChanged();
    }
}
