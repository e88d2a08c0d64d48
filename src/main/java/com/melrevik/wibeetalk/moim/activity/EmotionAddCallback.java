/*
 * Handles the reply to adding an emotion to a post. It hides the progress bar and, on success,
 * marks the returned emotion and raises the post's emotion count by one. It then refreshes the
 * timeline and hides the emotion chooser.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Emotion;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.EmotionCallback;

/**
 * 감정 넣음 응답
 *
 */
final class EmotionAddCallback implements EmotionCallback {
    final MoimActivity	activity;
    final Post post;
    EmotionAddCallback(MoimActivity activity, Post post) {
        this.activity = activity;
        this.post = post;
    }
    @Override
    public final void onResult(boolean ok, Emotion emotion, int errorCode) {
        // Skips every view update once the activity is destroyed.
        if (activity.isDestroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        
        if (ok) {
            if (errorCode == -1) {
                if (emotion != null) {
                    activity.emotionChooseView.showSelectedEmotion(emotion.getEmotionType());
                    // The count changes only locally, so 4 becomes 5.
                    post.setEmotionCount(post.getEmotionCount() + 1);
                }
            } else if (errorCode == 2040017) {
                // 삭제된 모임
                activity.finish();
                return;
            }
            if (activity.timeLineView != null) {
                activity.timeLineView.refreshPosts();
            }
        }
        // This is also reached when ok is false, so the chooser closes on failure too.
        if (activity.emotionChooseView != null) {
            activity.emotionChooseView.setVisibility(View.GONE);
        }
    }
}
