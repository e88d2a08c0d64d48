/*
 * Passes the talk-change string resource to the activity's speakText with true as its second
 * argument. The speak flag is fixed at true, so that branch is the one taken.
 */
package com.cyritro.smart.counseling;

import com.melrevik.wibeetalk.R;

/** Runnable that hands the talk change message to the activity's speakText. */
final class ChangeMessageTask implements Runnable {
    private final AiCsTalkActivity activity;
    private final boolean speak = true;
    private final int messageResId = R.string.ai_talk_change_msg;

    ChangeMessageTask(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (speak) {
            activity.speakText(activity.getString(messageResId), true);
        } else {
            activity.speakText(activity.getString(R.string.ai_talk_change_tts_msg), false);
        }
    }
}
