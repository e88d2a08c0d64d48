/*
 * Handles a language dialog choice. It dismisses the dialog if present, sets the call fragment's
 * languageIndex to 2 and refreshes the shown language text from that index.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class ConfirmPopupAction implements ItemCallback {
   final LanguageClickListener owner;
   final CustomAlertDialog popup;

   ConfirmPopupAction(LanguageClickListener owner, CustomAlertDialog popup) {
      this.owner = owner;
      this.popup = popup;
   }

   @Override
   public final void onAction() {
      if(this.popup != null) {
         this.popup.dismiss();
      }

      this.owner.fragment.languageIndex = 2;
      // Passing the stored field keeps the shown text and the index in agreement.
      this.owner.fragment.setLanguageText(this.owner.fragment.languageIndex);
   }
}
