/*
 * On click, and only if Global.canClick allows it, starts the capsule message's audio, sets the
 * state to PLAYING and refreshes the control button. Nothing happens while mediaPlayer is null.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class CapsuleAudioStartClickListener implements View.OnClickListener {
    final CapsuleMessageActivity activity;

    CapsuleAudioStartClickListener(CapsuleMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) return;
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.start();
            activity.playState = CapsuleAudioState.PLAYING;
            activity.updateControlButton();
        }
    }
}
