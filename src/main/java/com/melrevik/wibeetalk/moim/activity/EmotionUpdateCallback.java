/*
 * Handles the reply to changing an emotion already chosen on a post. It hides the progress bar,
 * shows the returned emotion type, refreshes the timeline and hides the emotion chooser. For the
 * deleted-moim code it finishes the activity instead.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Emotion;
import com.melrevik.wibeetalk.moim.request.EmotionCallback;

/**
 * 감정 넣음 응답
 *
 */
final class EmotionUpdateCallback implements EmotionCallback {
    final MoimActivity	activity;
    EmotionUpdateCallback(MoimActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onResult(boolean ok, Emotion emotion, int errorCode) {
        // Returns before touching any view of a destroyed activity.
        if (activity.isDestroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        if (ok) {
            if (errorCode == -1) {
                if (emotion != null) {
                    // Shows the returned emotion type; unlike EmotionAddCallback, no post count
                    // is changed.
                    activity.emotionChooseView.showSelectedEmotion(emotion.getEmotionType());
                }
            } else if (errorCode == 2040017) {
                // 삭제된 모임
                activity.finish();
                // Returning here skips the timeline refresh and the chooser hiding on a finishing
                // activity.
                return;
            }
            if (activity.timeLineView != null) {
                activity.timeLineView.refreshPosts();
            }
        }
        // Runs on failure too.
        if (activity.emotionChooseView != null) {
            activity.emotionChooseView.setVisibility(View.GONE);
        }
    }
}
