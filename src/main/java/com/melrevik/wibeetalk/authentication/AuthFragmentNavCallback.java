/*
 * Reacts to the terms screen's agreement callback by building the authentication fragment from the
 * call fragment's dial code, phone, language index and the given label. It then pushes that
 * fragment over the whole content view, with a result listener wired back to the same call
 * fragment.
 */
package com.melrevik.wibeetalk.authentication;

final class AuthFragmentNavCallback implements TermsAgreedCallback {
   final DontalkCallAuthenticationFragment fragment;

   AuthFragmentNavCallback(DontalkCallAuthenticationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onMessage(String label) {
      DontalkCallAuthenticationFragment callFragment = this.fragment;
      DontalkAuthenticationFragment authFragment = new DontalkAuthenticationFragment();
      authFragment.setPhoneNumber(callFragment.codeText.getText().toString(), callFragment.phoneEdit.getText().toString());
      authFragment.authMode = 1;
      authFragment.option = callFragment.languageIndex;
      authFragment.label = label;
      authFragment.authStateHolder = new AuthFragmentResultListener(callFragment);
      // commitAllowingStateLoss lets the push go through even after the host has saved its state,
      // and the back-stack entry lets Back return to the call screen.
      callFragment.getFragmentManager().beginTransaction().add(android.R.id.content, authFragment, "DontalkAuthenticationFragment").addToBackStack("DontalkAuthenticationFragment").commitAllowingStateLoss();
   }
}
