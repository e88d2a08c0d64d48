/*
 * Handles dismissal of the popup shown when a successful phone-confirm reply is not accepted. It
 * tells the call fragment's callHelper, if any, that the flow was dismissed, reaching the fragment
 * through the handler, popup listener and click listener.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class ErrorPopupDismissListener implements DialogInterface.OnDismissListener {
   final PhoneConfirmResponseHandler responseHandler;

   ErrorPopupDismissListener(PhoneConfirmResponseHandler responseHandler) {
      this.responseHandler = responseHandler;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      if(this.responseHandler.phoneConfirm.clickListener.fragment.callHelper != null) {
         this.responseHandler.phoneConfirm.clickListener.fragment.callHelper.onDismissed();
      }

   }
}
