/*
 * Reacts to soft-keyboard open and close reports for the post-detail screen. A keyboard that opens
 * taller than a threshold has its height stored per orientation in the "dontalk" preferences and
 * marks the panel as fixed. On open it may post KeyboardShowRunnable to show the emoticon panel,
 * and in landscape it hides or restores the title bar background. Nothing happens while fragments
 * are on the back stack.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.ResultListener;

final class SoftKeyboardHandler implements ResultListener {
   final MoimPostDetailActivity activity;

   SoftKeyboardHandler(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean open, int softKeyboardHeight) {
      if (this.activity.destroyed) return;
      int backStackCount = this.activity.getSupportFragmentManager().getBackStackEntryCount();
      if (backStackCount > 0) return;
      // selectedIndex acts as the minimum height. A negative value is replaced once with
      // Global.getPixels of 64, and only taller open heights are saved.
      if (this.activity.selectedIndex < 0) this.activity.selectedIndex = Global.getPixels(this.activity.getApplicationContext(), 64.0f);
      if (open && softKeyboardHeight > this.activity.selectedIndex) {
         if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.activity.softKeyboardLandscapeHeight = softKeyboardHeight;
            // commit writes synchronously, so the stored height is persisted before the handler
            // continues.
            this.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit().putInt("softKeyboardLandscapeHeight", this.activity.softKeyboardLandscapeHeight).commit();
         } else {
            this.activity.softKeyboardHeight = softKeyboardHeight;
            this.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit().putInt("softKeyboardHeight", this.activity.softKeyboardHeight).commit();
         }
         if (!this.activity.keyboardPanelFixed) this.activity.keyboardPanelFixed = true;
      } else {
         // Any close, or an open no taller than the threshold, clears the fixed flag.
         this.activity.keyboardPanelFixed = false;
      }
      if (open) {
         if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && this.activity.titleBarBackground != null) {
            this.activity.titleBarBackground.setVisibility(View.GONE);
         }
         // When the recorded state is not keyboardOpen, no panel is scheduled. The window returns
         // to resize mode if the panel is hidden, and the emoticon button is deselected.
         if (this.activity.keyboardState != this.activity.keyboardOpen) {
            if (this.activity.emoticonView.getVisibility() == View.GONE) {
               this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
            this.activity.emoticonButton.setSelected(false);
            return;
         }
         if (this.activity.emoticonView.getVisibility() == View.GONE) {
            // Posted 10 ms later with the reported height, and only when the panel is not already
            // showing.
            new Handler().postDelayed(new KeyboardShowRunnable(this, softKeyboardHeight), 10);
         }
      } else {
         if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && this.activity.keyboardState == this.activity.keyboardNone && this.activity.titleBarBackground != null) {
            // The title bar background returns only when the keyboard state is none, the height is
            // not fixed and the panel is gone; otherwise it stays hidden.
            if (!this.activity.keyboardPanelFixed && this.activity.emoticonView.getVisibility() == View.GONE) {
               this.activity.titleBarBackground.setVisibility(View.VISIBLE);
            } else {
               this.activity.titleBarBackground.setVisibility(View.GONE);
            }
         }
      }
   }
}
