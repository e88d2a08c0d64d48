/*
 * Closes the AI talk screen and, when the talk was interrupted and counseling data with a node id
 * exists, opens CounselingTalkActivity with that data and the inner id.
 */
package com.cyritro.smart.counseling;

import android.content.Intent;

final class FinishTalkRunnable implements Runnable {

    final AiCsTalkActivity activity;

    FinishTalkRunnable(AiCsTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // finish() only schedules the close, so the activity can still start another one after it.
        this.activity.finish();
        if (this.activity.talkInterrupted) {
            // The flag is cleared first, so running this again does not open a second counseling
            // screen.
            this.activity.talkInterrupted = false;
            if (this.activity.counselingData != null && this.activity.counselingData.nodeId != null) {
                Intent intent = new Intent(this.activity, CounselingTalkActivity.class);
                intent.putExtra("DATA", this.activity.counselingData);
                intent.putExtra("INNER_ID", this.activity.innerId);
                this.activity.startActivity(intent);
            }
        }
    }
}
