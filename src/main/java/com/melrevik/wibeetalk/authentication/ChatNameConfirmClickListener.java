/*
 * On click, hides the soft keyboard and then asks the activity to confirm the entered chat name,
 * but only when Global.canClick allows the tap.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ChatNameConfirmClickListener implements View.OnClickListener {
   final DontalkChatNameEditActivity activity;

   ChatNameConfirmClickListener(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if(Global.canClick()) {
         this.activity.hideKeyboard();
         this.activity.confirmChatName();
      }
   }
}
