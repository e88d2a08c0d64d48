/*
 * Clears the activity's backPressedOnce flag when run, so a later back press counts as the first
 * again.
 */
package com.melrevik.wibeetalk.authentication;

final class ChatNameResetRunnable implements Runnable {
   final DontalkChatNameEditActivity activity;

   ChatNameResetRunnable(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.backPressedOnce = false;
   }
}
