/*
 * Handles a boolean outcome for the name-edit activity. A failure shows the upload error first,
 * and either way the activity finishes with its result. Nothing happens once the activity is
 * destroyed.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.ResultCallback;

final class ChatNameEditBoolCallback implements ResultCallback {
   final DontalkChatNameEditActivity activity;

   ChatNameEditBoolCallback(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(boolean success) {
      if(!this.activity.destroyed) {
         if(!success) {
            this.activity.showUploadError();
         }

         this.activity.finishWithResult();
      }

   }
}
