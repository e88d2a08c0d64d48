/*
 * Receives the outcome of the AI category request and, unless the owning screen has been marked
 * finished, stores the returned JSON text in the shared static counselorCode and posts message
 * 1001, or posts 1002 on failure.
 */
package com.cyritro.smart.counseling;

final class AiCategoryCallback implements ResultCallback {
   final AiCategoryLoadTask task;

   AiCategoryCallback(AiCategoryLoadTask aicategoryloadtask) {
      this.task = aicategoryloadtask;
   }

   @Override
   public final void onResult(boolean flag, String s) {
      if(!this.task.activity.finished) {
         if(flag && s != null) {
            CounselingProfileActivity.counselorCode = s;
            this.task.activity.handler.sendEmptyMessage(1001);
         } else {
            this.task.activity.handler.sendEmptyMessage(1002);
         }
      }

   }
}
