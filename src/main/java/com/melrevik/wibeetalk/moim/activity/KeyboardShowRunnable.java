/*
 * Delayed task, posted by SoftKeyboardHandler, that opens the emoticon panel at the measured
 * keyboard height.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.melrevik.wibeetalk.R;

final class KeyboardShowRunnable implements Runnable {
   private final SoftKeyboardHandler parent;
   private final int height;

   KeyboardShowRunnable(SoftKeyboardHandler handler, int height) {
      this.parent = handler;
      this.height = height;
   }

   @Override
   public void run() {
      if (this.parent.activity.destroyed) return;
      ViewPager pager = (ViewPager) this.parent.activity.findViewById(R.id.vp_dontalk_chatting_room_charactors_detail);
      // A pager with no adapter means the emoticons are not loaded yet, so they are reloaded
      // before the panel appears.
      if (pager.getAdapter() == null) this.parent.activity.emoticonView.reloadEmoticons();
      // Pan mode stops the window from resizing while the panel takes the keyboard's space.
      this.parent.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      this.parent.activity.emoticonView.getLayoutParams().height = this.height;
      this.parent.activity.emoticonView.setVisibility(View.VISIBLE);
   }
}
