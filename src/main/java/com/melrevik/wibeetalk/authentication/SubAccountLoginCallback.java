/*
 * Reports a finished sub-account login to the call fragment's callHelper, if one is set, with null
 * ids, action 0 and hasWibeeTalkAccount -1.
 */
package com.melrevik.wibeetalk.authentication;

final class SubAccountLoginCallback implements FinishedCallback {
   final SubAccountLoginClickListener loginClickListener;

   SubAccountLoginCallback(SubAccountLoginClickListener loginClickListener) {
      this.loginClickListener = loginClickListener;
   }

   @Override
   public final void onFinished() {
      if(this.loginClickListener.fragment.callHelper != null) {
         this.loginClickListener.fragment.callHelper.onResult(null, null, 0, -1);
      }

   }
}
