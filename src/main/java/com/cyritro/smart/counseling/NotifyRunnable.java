/*
 * Runnable that, when run, scrolls the activity held by its InputTouchListener to the bottom.
 */
package com.cyritro.smart.counseling;

final class NotifyRunnable implements Runnable {
   final InputTouchListener host;

   NotifyRunnable(InputTouchListener host) {
      this.host = host;
   }

   @Override
   public final void run() {
      this.host.activity.scrollToBottom();
   }
}
