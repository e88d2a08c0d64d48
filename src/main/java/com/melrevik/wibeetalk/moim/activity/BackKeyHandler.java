/*
 * Reacts to the back key while the post-detail input box has focus. On key release it marks the
 * keyboard as closed, collapses the emoticon panel and deselects the emoticon button. If the panel
 * was visible, it sets backPressedOnce, which a ResetPendingRunnable clears 500 ms later.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.melrevik.wibeetalk.chatmanage.EditTextBackEvent;
import com.melrevik.wibeetalk.chatmanage.EditTextBackListener;

final class BackKeyHandler implements EditTextBackListener {
   final MoimPostDetailActivity activity;

   BackKeyHandler(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onBackKey(EditTextBackEvent editTextBackEvent, KeyEvent keyEvent) {
      if (this.activity.destroyed) return;
      int backStackCount = this.activity.getSupportFragmentManager().getBackStackEntryCount();
      // Fragments on the back stack get the back key first, and an unfocused input box is not
      // handled here.
      if (backStackCount > 0 || !editTextBackEvent.isFocused()) return;
      if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
         this.activity.keyboardState = this.activity.keyboardNone;
         // An INVISIBLE panel is also collapsed to GONE, but only a VISIBLE one sets the flag.
         if (this.activity.emoticonView.getVisibility() == View.VISIBLE || this.activity.emoticonView.getVisibility() == View.INVISIBLE) {
            if (this.activity.emoticonView.getVisibility() == View.VISIBLE) this.activity.backPressedOnce = true;
            this.activity.emoticonView.setVisibility(View.GONE);
         }
         this.activity.emoticonButton.setSelected(false);
         // The flag stays true for 500 ms after a back press that closed a visible panel.
         if (this.activity.backPressedOnce) new Handler().postDelayed(new ResetPendingRunnable(this), 500);
      }
   }
}
