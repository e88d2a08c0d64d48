/*
 * Runs when the user accepts the number dialog. It dismisses the dialog, shows the progress bar
 * and sends a phone-confirm request through UserManager. The request carries the built phone
 * number, the country code and the string "True", and its reply goes to a
 * PhoneConfirmResponseHandler.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PhoneConfirmPopupListener implements SimpleActionCallback {
   final PhoneConfirmClickListener clickListener;
   final CustomAlertDialog popup;

   PhoneConfirmPopupListener(PhoneConfirmClickListener clickListener, CustomAlertDialog popup) {
      this.clickListener = clickListener;
      this.popup = popup;
   }

   @Override
   public final void onAction() {
      if(this.popup != null) {
         this.popup.dismiss();
      }

      // The progress bar stays visible until the response handler hides it.
      this.clickListener.fragment.progressBar.setVisibility(View.VISIBLE);
      // The fields are read again here, so the request is built from their current values, not
      // from the parsed string shown in the dialog.
      String phoneNumber = DontalkCallAuthenticationFragment.buildPhoneNumber(this.clickListener.fragment.codeText.getText().toString(), this.clickListener.fragment.phoneEdit.getText().toString());
      String codeText = this.clickListener.fragment.codeText.getText().toString();
      String countryCode = codeText;
      // Send the country code without its leading '+'
      if(codeText.charAt(0) == '+') {
         countryCode = codeText.substring(1);
      }

      UserManager.getInstance();
      UserManager.requestPhoneConfirm(this.clickListener.fragment.getActivity(), phoneNumber, countryCode, "True", new PhoneConfirmResponseHandler(this));
   }
}
