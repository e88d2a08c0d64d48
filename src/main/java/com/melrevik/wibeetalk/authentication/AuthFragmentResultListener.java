/*
 * Relays outcomes of the authentication fragment to the call fragment's callHelper. It reads that
 * field on each call, so a helper set or cleared later is respected. Every method does nothing
 * while callHelper is null.
 */
package com.melrevik.wibeetalk.authentication;

final class AuthFragmentResultListener implements DontalkAuthenticationCallback {
   final DontalkCallAuthenticationFragment fragment;

   AuthFragmentResultListener(DontalkCallAuthenticationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onAuthenticated(String first, String second, int code, int status) {
      if(this.fragment.callHelper != null) {
         this.fragment.callHelper.onResult(first, second, code, status);
      }

   }

   @Override
   public final void onAuthenticatedWithChange(String first, String second, int code, int status, boolean changed) {
      if(this.fragment.callHelper != null) {
         this.fragment.callHelper.onResult(first, second, code, status);
      }

   }

   @Override
   public final void onCancel() {
      if(this.fragment.callHelper != null) {
         this.fragment.callHelper.onDismissed();
      }

   }

   @Override
   public final void onComplete() {
   }
}
