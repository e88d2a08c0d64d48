/*
 * Plays the capsule message's emoticon in the given view when tapped, passing
 * ChatRoomActivity.playEmoticon the emoticon id from the activity's talkInfo and null for both
 * trailing arguments.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.webp.WebpView;

final class CapsuleEmoticonClickListener implements View.OnClickListener {
    final CapsuleMessageActivity activity;
    final WebpView emoticonView;
    CapsuleEmoticonClickListener(CapsuleMessageActivity activity, WebpView emoticonView ) { this.activity = activity; this.emoticonView = emoticonView; }
    @Override public final void onClick(View v) {
        ChatRoomActivity.playEmoticon(activity, emoticonView, activity.talkInfo.getEmoticonId(), null, null);
    }
}
