/*
 * Empties the activity's nameEdit field on click, leaving any reaction to the empty text to the
 * listeners on that field.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

final class ChatNameClearClickListener implements View.OnClickListener {
   final DontalkChatNameEditActivity activity;

   ChatNameClearClickListener(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.nameEdit.setText("");
   }
}
