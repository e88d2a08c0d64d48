/*
 * Handles the result of adding an emotion to the post from the detail screen. On success it adds
 * the emotion to the post's list, increases the count, shows the chosen type as selected and
 * refreshes the list. It then hides the emotion panel.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Emotion;
import com.melrevik.wibeetalk.moim.request.EmotionCallback;

final class PostDetailEmotionCallback implements EmotionCallback {

    final MoimPostDetailActivity  activity;

    PostDetailEmotionCallback( MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult( boolean success, Emotion emotion, int errorNumber) {
        if (this.activity.destroyed) {
            return;
        }

        this.activity.progressBar.setVisibility(View.GONE);

        if (success) {
            // -1 means success, and a null emotion leaves the post unchanged.
            if (errorNumber == -1) {
                if (emotion != null) {
                    this.activity.post.getEmotionInfoList().add(emotion);
                    this.activity.post.setEmotionCount(this.activity.post.getEmotionCount() + 1);
                    this.activity.emotionChooseView.showSelectedEmotion(emotion.getEmotionType());
                    this.activity.adapterManager.notifyDataSetChanged();
                }
            } else if (errorNumber == 2040008 || errorNumber == 2040017) {
                // These two error numbers close the screen and skip hiding the panel. All other
                // outcomes still hide it.
                this.activity.finish();
                return;
            }
        }
        this.activity.hideEmotionPanel();
    }
}
