/*
 * Keeps the name-edit controls in step with the name text. The clear button shows only while text
 * exists, the character count follows each change, and confirm is enabled only for non-blank
 * input.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ChatNameTextWatcher implements TextWatcher {
   final DontalkChatNameEditActivity activity;

   ChatNameTextWatcher(DontalkChatNameEditActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // Reads the field itself rather than the editable argument.
      if(this.activity.nameEdit.getText().length() <= 0) {
         this.activity.clearButton.setVisibility(View.GONE);
      } else {
         this.activity.clearButton.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
      if(!this.activity.destroyed) {
         if(sequence != null) {
            this.activity.updateCountText(sequence.length());
         }

         // Both checks must pass to enable confirm: the length test rejects empty text and
         // isNotBlank decides the rest.
         if(DontalkChatNameEditActivity.isNotBlank(sequence.toString()) && sequence.length() > 0) {
            this.activity.setConfirmEnabled(true);
         } else {
            this.activity.setConfirmEnabled(false);
         }
      }

   }
}
