/*
 * Callbacks a call-authentication screen uses to report dismissal, input changes and its result.
 */
package com.melrevik.wibeetalk.authentication;

public interface CallAuthCallback {
   void onDismissed();

   void onInputChanged(String input);

   void onResult(String loginId, String token, int action, int hasWibeeTalkAccount);
}
