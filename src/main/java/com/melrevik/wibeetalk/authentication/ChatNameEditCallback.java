/*
 * Completes a name-edit request for the activity. Both outcomes hide the progress view and finish
 * with the result. Failure first shows the upload error, while success first broadcasts the
 * friend-reload action.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.CompletionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;

final class ChatNameEditCallback implements CompletionCallback {
   final DontalkChatNameEditActivity activity;

   ChatNameEditCallback(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure() {
      // Skipped once the activity is destroyed, so no view is touched after teardown.
      if(!this.activity.destroyed) {
         this.activity.progressView.setVisibility(View.GONE);
         this.activity.showUploadError();
         this.activity.finishWithResult();
      }

   }

   @Override
   public final void onSuccess() {
      if(!this.activity.destroyed) {
         Global.postNoti(this.activity, DontalkService.friendReloadAction);
         this.activity.progressView.setVisibility(View.GONE);
         this.activity.finishWithResult();
      }

   }
}
