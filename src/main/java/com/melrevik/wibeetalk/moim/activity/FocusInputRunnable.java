/*
 * Moves focus to the comment box. It closes the emoticon panel, forces the soft keyboard up for
 * inputEditText, and scrolls postListView to a position equal to the post-file count plus the
 * comment count.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class FocusInputRunnable implements Runnable {
   private final MoimPostDetailActivity activity;

   FocusInputRunnable(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.closeEmoticonPanel();
      InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(this.activity.inputEditText, InputMethodManager.SHOW_FORCED);
      this.activity.postListView.setSelected(true);
      // With 3 files and 2 comments this selects position 5. When both are empty, the sum and the
      // fallback are both 0.
      this.activity.postListView.setSelection(this.activity.postFiles.size() + this.activity.comments.size() > 0 ? this.activity.postFiles.size() + this.activity.comments.size() : 0);
   }
}
