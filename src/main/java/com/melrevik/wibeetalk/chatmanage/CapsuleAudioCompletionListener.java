/*
 * When capsule audio playback ends, shows the clip's total length and returns the activity's
 * player and control button to the stopped state. It does nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.media.MediaPlayer;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

class CapsuleAudioCompletionListener implements MediaPlayer.OnCompletionListener
{
    final CapsuleMessageActivity activity;

    CapsuleAudioCompletionListener(CapsuleMessageActivity activity)
    {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mp)
    {
        // The destroyed flag stops any view or player access after teardown.
        if (activity.destroyed) {
            return;
        }

        // Integer division turns milliseconds into whole seconds, for example 65432 ms becomes 65.
        int duration = activity.mediaPlayer.getDuration() / 1000;

        TextView totalTime = (TextView)activity.findViewById(R.id.tv_dontalk_push_messge_item_audio_totalTime);
        String time = CapsuleMessageActivity.formatTime(duration);
        totalTime.setText(time);

        activity.playState = CapsuleAudioState.STOPPED;

        activity.resetPlayback();

        activity.updateControlButton();
    }
}
