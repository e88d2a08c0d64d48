/*
 * Opens the sub-account login fragment over the whole content view when its control is clicked,
 * after the click gate passes and the keyboard is hidden. The login's finish is routed back
 * through SubAccountLoginCallback.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SubAccountLoginClickListener implements View.OnClickListener {
   final DontalkCallAuthenticationFragment fragment;

   SubAccountLoginClickListener(DontalkCallAuthenticationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      if(Global.canClick()) {
         this.fragment.hideKeyboard();
         DontalkSubAccountLoginFragment loginFragment = new DontalkSubAccountLoginFragment();
         loginFragment.accountHandler = new SubAccountLoginCallback(this);
         // The back-stack entry lets Back return to the call screen.
         this.fragment.getFragmentManager().beginTransaction().add(android.R.id.content, loginFragment, "DontalkSubAccountLoginFragment").addToBackStack("DontalkSubAccountLoginFragment").commit();
      }
   }
}
