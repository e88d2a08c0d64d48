/*
 * Runs once the media player has prepared the audio. It shows the total length, marks playback as
 * PREPARED and refreshes the audio controls.
 */
package com.melrevik.wibeetalk;

import android.media.MediaPlayer;
import android.widget.TextView;

final class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final PungMessageActivity activity;

    AudioPreparedListener(PungMessageActivity activity) {
        this.activity = activity;
    }

    public final void onPrepared(MediaPlayer mediaPlayer)
    {
        // The callback can arrive after the activity is gone, and touching its views then is
        // skipped.
        if(activity.destroyed) {
            return;
        }
        ((TextView)activity.findViewById(R.id.tv_dontalk_push_messge_item_audio_totalTime)).setText(PungMessageActivity.formatTime(activity.mediaPlayer.getDuration() / 1000));
        activity.audioState = PlaybackState.PREPARED;
        activity.updateAudioControl();
    }
}
