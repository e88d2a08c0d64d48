/*
 * Receives the AI category lookup result. Unless the activity has finished, it stores the text in
 * the static counselorCode field and posts 1001 on success, or posts 1002 otherwise.
 */
package com.cyritro.smart.counseling;

final class AiCategoryCallback implements ResultCallback {
   final AiCategoryLoadTask task;

   AiCategoryCallback(AiCategoryLoadTask task) {
      this.task = task;
   }

   @Override
   public final void onResult(boolean success, String result) {
      if(!this.task.activity.finished) {
         if(success && result != null) {
            CounselingProfileActivity.counselorCode = result;
            this.task.activity.handler.sendEmptyMessage(1001);
         } else {
            this.task.activity.handler.sendEmptyMessage(1002);
         }
      }

   }
}
