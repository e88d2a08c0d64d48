/*
 * Delayed task that puts the window back into resize mode and collapses the emoticon panel, unless
 * the activity is already destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.view.WindowManager;

final class HideKeyboardRunnable implements Runnable {
   private final MoimPostDetailActivity activity;

   HideKeyboardRunnable(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (this.activity.destroyed) return;
      this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      this.activity.emoticonView.setVisibility(View.GONE);
   }
}
