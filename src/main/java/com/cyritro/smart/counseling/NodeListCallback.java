/*
 * Receives the node list result. Unless the activity has finished, it keeps the text in the static
 * subjectCode field and posts 1003 on success, or posts 1004 on failure.
 */
package com.cyritro.smart.counseling;

final class NodeListCallback implements ResultCallback {
   final NodeListLoadTask task;

   NodeListCallback(NodeListLoadTask task) {
      this.task = task;
   }

   @Override
   public final void onResult(boolean success, String result) {
      if(!this.task.activity.finished) {
         if(success && result != null) {
            CounselingProfileActivity.subjectCode = result;
            this.task.activity.handler.sendEmptyMessage(1003);
         } else {
            this.task.activity.handler.sendEmptyMessage(1004);
         }
      }

   }
}
