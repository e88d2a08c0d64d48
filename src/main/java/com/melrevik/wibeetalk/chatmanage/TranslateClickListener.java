/*
 * On click reads a message's translated text aloud through the SpeechPlayer singleton. It first
 * stops the activity's own playback and any current speech, and returns if the message has no
 * translation. It then configures the player with the target language, the translated text, a key
 * and the message idx, registers a TranslateCallback and calls speak.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.domains.TranslateInfo;
import com.melrevik.wibeetalk.tts.SpeechPlayer;

final class TranslateClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final NewTalkInfo info;
    TranslateClickListener(ChatRoomActivity activity, NewTalkInfo info) { this.activity = activity; this.info = info; }
    @Override public final void onClick(View v) {
        // When canPlaySpeech returns false, nothing is stopped or started.
        if (!ChatRoomActivity.canPlaySpeech())
            return;

        activity.stopPlayback();
        activity.resetPlaybackState();
        SpeechPlayer.getInstance().stop();

        TranslateInfo transInfo = info.getTranslateInfo();

        if (null == transInfo) {
            return;
        }

        SpeechPlayer.getInstance().stop();

        String senderKey;
        // The key joins room idx, message idx and target language with underscores, so room 12,
        // idx 5 and language en give "12_5_en". It stays null if the room idx or language is null
        // or the idx is negative.
        if (null == info.getRoomIdx() || info.getIdx() < 0 || null == transInfo.getTargetLang()) {
            senderKey = null;
        } else {
            senderKey = new String(info.getRoomIdx() + "_" + info.getIdx() + "_" + transInfo.getTargetLang());
        }

        SpeechPlayer.getInstance().configure(
                activity,
                transInfo.getTargetLang(),
                info.getTranslateInfo().getTranslated(),
                null == senderKey ? null : senderKey,
                info.getIdx());

        SpeechPlayer.getInstance().setListener(new TranslateCallback(this));

        SpeechPlayer.getInstance().speak();
    }
}
