/*
 * On tap, hides the keyboard and, for non-empty email input, runs the fragment's step for its
 * mode. Mode 0 checks the email, while modes 2 and 5 submit it.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class EmailCheckClickListener implements View.OnClickListener {
   final DontalkAccountAvailableEmailCheckFragment fragment;

   EmailCheckClickListener(DontalkAccountAvailableEmailCheckFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      if(Global.canClick()) {
         Global.hideSoftKeyboard(this.fragment.getActivity());
         if(this.fragment.emailInput != null && this.fragment.emailInput.getText() != null && this.fragment.emailInput.getText().length() > 0) {
            // Any other mode value, or empty input, leaves the click with no effect beyond hiding
            // the keyboard.
            if(this.fragment.mode == 0) {
               DontalkAccountAvailableEmailCheckFragment.checkEmail(this.fragment);
            } else if(this.fragment.mode == 2 || this.fragment.mode == 5) {
               DontalkAccountAvailableEmailCheckFragment.submitEmail(this.fragment);
            }
         }

      }
   }
}
