/*
 * Handles the answer to adding an emotion to a post. On return code -1 with a non-null emotion it
 * merges the returned fields into the local emotion with the same index, marks its type as
 * selected in the chooser and refreshes the list. The panel is hidden afterward, except when the
 * activity finishes.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Emotion;
import com.melrevik.wibeetalk.moim.request.EmotionCallback;

final class EmotionRegisterCallback implements EmotionCallback {
   private final MoimPostDetailActivity activity;

   EmotionRegisterCallback(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean success, Emotion emotionInfo, int returnCode) {
      if (this.activity.destroyed) return;
      this.activity.progressBar.setVisibility(View.GONE);
      if (success) {
         if (returnCode == -1) {
            if (emotionInfo != null) {
               for (Emotion emotion : this.activity.post.getEmotionInfoList()) {
                  // An emotion not already in the list is only shown as selected in the chooser,
                  // not added.
                  if (emotionInfo.getEmotionIdx().equals(emotion.getEmotionIdx())) {
                     emotion.putAll(emotionInfo);
                     break;
                  }
               }

               this.activity.emotionChooseView.showSelectedEmotion(emotionInfo.getEmotionType());
               this.activity.adapterManager.notifyDataSetChanged();
            }
         } else {
            if (returnCode == 2040008) {
               this.activity.finish();
               return;
            } else if (returnCode == 2040017) {
               this.activity.finish();
               return;
            }
         }
      }
      this.activity.hideEmotionPanel();
   }
}
