/*
 * Receives the node list result. Unless the screen has finished, it stores the data text in the
 * static subjectCode and posts 1003, or posts 1004 when the request failed or returned null.
 */
package com.cyritro.smart.counseling;

final class NodeListCallback implements ResultCallback {
   final NodeListLoadTask task;

   NodeListCallback(NodeListLoadTask nodelistloadtask) {
      this.task = nodelistloadtask;
   }

   @Override
   public final void onResult(boolean flag, String s) {
      if(!this.task.activity.finished) {
         if(flag && s != null) {
            CounselingProfileActivity.subjectCode = s;
            this.task.activity.handler.sendEmptyMessage(1003);
         } else {
            this.task.activity.handler.sendEmptyMessage(1004);
         }
      }

   }
}
