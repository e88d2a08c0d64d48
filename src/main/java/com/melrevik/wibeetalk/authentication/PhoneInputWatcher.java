/*
 * Tracks the phone field after each edit. It forwards the new text to callHelper when one is set,
 * and toggles the clear button and the call request button depending on whether any text remains.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneInputWatcher implements TextWatcher {
   final DontalkCallAuthenticationFragment fragment;

   PhoneInputWatcher(DontalkCallAuthenticationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      if(editable != null) {
         if(this.fragment.callHelper != null) {
            this.fragment.callHelper.onInputChanged(editable.toString());
         }

         // Non-empty text shows the clear icon and enables the request button with its first
         // color. Empty text hides the icon, disables the button and switches to the second color.
         if(editable.length() > 0) {
            this.fragment.phoneClearView.setVisibility(View.VISIBLE);
            this.fragment.callRequestView.setEnabled(true);
            this.fragment.callRequestView.setTextColor(Color.parseColor("#ffffff"));
         } else {
            this.fragment.phoneClearView.setVisibility(View.GONE);
            this.fragment.callRequestView.setEnabled(false);
            this.fragment.callRequestView.setTextColor(Color.parseColor("#c2c2c2"));
         }
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
