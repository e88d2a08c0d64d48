/*
 * Opens the emoticon settings screen from the chat room. It first hides the emoticon panel and
 * stops speech playback, and the result returns to the activity under request code 4009.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.tts.SpeechPlayer;

final class EmoticonSettingClickListener implements View.OnClickListener {
    final ChatRoomActivity chatRoom;

    EmoticonSettingClickListener(ChatRoomActivity activity) {
        this.chatRoom = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ChatRoomActivity.canClick()) {
            return;
        }
        this.chatRoom.hideEmoticonPanel();
        SpeechPlayer.getInstance().stop();
        Intent intent = new Intent(this.chatRoom, EmoticonSettingActivity.class);
        this.chatRoom.startActivityForResult(intent, 4009);
    }
}
