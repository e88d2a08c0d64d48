/*
 * Refreshes the remaining-time label of a capsule audio message each time a message arrives, and
 * resets playback once the player reaches its end. It reads the activity's shared mediaPlayer and
 * playState. It does nothing after the activity is destroyed, when there is no player, or while
 * playback is paused or stopped. It posts no follow-up message itself, so the label refreshes only
 * as often as messages arrive.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

final class AudioProgressHandler extends Handler {
    final CapsuleMessageActivity activity;

    AudioProgressHandler(CapsuleMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.activity.destroyed) {
            return;
        }
        if (this.activity.mediaPlayer == null) {
            return;
        }
        if (this.activity.playState == CapsuleAudioState.PAUSED
                || this.activity.playState == CapsuleAudioState.STOPPED) {
            return;
        }
        int currentPosition = this.activity.mediaPlayer.getCurrentPosition();
        int duration = this.activity.mediaPlayer.getDuration();
        int dRemainingMSec = this.activity.mediaPlayer.getDuration() - this.activity.mediaPlayer.getCurrentPosition();

        // Milliseconds become whole seconds: 65,400 ms remaining gives 65.
        int dMin = dRemainingMSec / 1000;
        String remainText = CapsuleMessageActivity.formatTime(dMin);

        TextView tv = (TextView) this.activity.findViewById(R.id.tv_dontalk_push_messge_item_audio_totalTime);
        tv.setText(remainText);
        if (currentPosition < duration) {
            return;
        }
        this.activity.resetPlayback();
        this.activity.updateControlButton();
    }
}
