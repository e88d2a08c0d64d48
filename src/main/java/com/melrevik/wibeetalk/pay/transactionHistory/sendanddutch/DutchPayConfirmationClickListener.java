/*
 * Routes clicks from the confirmation fragment's three buttons by comparing the clicked view's id
 * with each button's id. Two of the buttons open other apps through DontalkService and need the
 * activity. The third pops the back stack to leave the screen.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.service.DontalkService;

final class DutchPayConfirmationClickListener implements View.OnClickListener {
   final DutchPayConfirmationFragment fragment;

   DutchPayConfirmationClickListener(DutchPayConfirmationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      if(!DutchPayConfirmationFragment.isDestroyed(this.fragment)) {
         int buttonId = v.getId();
         // Matching is by id, so a view that shares a button's id takes the first matching branch.
         // A click on any other view does nothing.
         if(buttonId == DutchPayConfirmationFragment.getWibeeBankButton(this.fragment).getId()) {
            if(this.fragment.getActivity() == null) {
               return;
            }

            ((MyApplication)this.fragment.getActivity().getApplication()).logClickEvent("위비뱅크 이동");
            DontalkService.openSmartBankApp(this.fragment.getActivity());
         } else if(buttonId == DutchPayConfirmationFragment.getOneTouchButton(this.fragment).getId()) {
            if(this.fragment.getActivity() == null) {
               return;
            }

            DontalkService.openPibSmartApp(this.fragment.getActivity());
         } else if(buttonId == DutchPayConfirmationFragment.getOkButton(this.fragment).getId()) {
            this.fragment.getFragmentManager().popBackStack();
         }

      }
   }
}
