/*
 * On click, marks that a friend add was requested and finishes the activity with its result. The
 * flag is set first so it is already in place when finishWithResult runs.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

final class ChatNameResetClickListener implements View.OnClickListener {
   final DontalkChatNameEditActivity activity;

   ChatNameResetClickListener(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.friendAddRequested = true;
      this.activity.finishWithResult();
   }
}
