/*
 * Clears the activity's backPressedOnce flag; BackKeyHandler posts it 500 ms after a back press.
 */
package com.melrevik.wibeetalk.moim.activity;

final class ResetPendingRunnable implements Runnable {
   private final BackKeyHandler parent;

   ResetPendingRunnable(BackKeyHandler handler) {
      this.parent = handler;
   }

   @Override
   public void run() {
      this.parent.activity.backPressedOnce = false;
   }
}
