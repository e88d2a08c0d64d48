/*
 * Handles the answer to removing an emotion from a post. On return code -1 with a non-null index
 * it drops the matching emotion, decrements the count, resets the chooser with 0 and refreshes the
 * list. The emotion panel is then hidden, except when one of two return codes finishes the
 * activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Emotion;
import com.melrevik.wibeetalk.moim.request.StringCallback;

final class EmotionDeleteCallback implements StringCallback {
   private final MoimPostDetailActivity activity;

   EmotionDeleteCallback(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean success, String emotionIdx, int returnCode) {
      if (this.activity.destroyed) return;
      this.activity.progressBar.setVisibility(View.GONE);
      if (success) {
         if (returnCode == -1) {
            // A null index skips the list update, but the panel is still hidden below.
            if (emotionIdx != null) {
               for (Emotion emotion : this.activity.post.getEmotionInfoList()) {
                  if (emotionIdx.equals(emotion.getEmotionIdx())) {
                     this.activity.post.getEmotionInfoList().remove(emotion);
                     this.activity.post.setEmotionCount(this.activity.post.getEmotionCount() - 1);
                     break;
                  }
               }

               // The chooser is reset with 0 whether or not a matching emotion was found.
               this.activity.emotionChooseView.showSelectedEmotion(0);
               this.activity.adapterManager.notifyDataSetChanged();
            }
         } else {
            if (returnCode == 2040008) {
               this.activity.finish();
               // Returning here skips hideEmotionPanel after finish. Any other failure still
               // reaches it.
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
