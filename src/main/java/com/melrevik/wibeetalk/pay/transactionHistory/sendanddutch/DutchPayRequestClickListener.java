/*
 * Turns a tap on a participant's request button into a status request whose reply is handled by
 * DutchPayRequestCallback.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayUserItem;
import com.melrevik.wibeetalk.pay.PayManager;

final class DutchPayRequestClickListener implements View.OnClickListener {
   final DutchPayConfirmationFragment fragment;
   final PayDutchPayUserItem item;

   DutchPayRequestClickListener(DutchPayConfirmationFragment fragment, PayDutchPayUserItem item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final void onClick(View v) {
      if(!DutchPayConfirmationFragment.isDestroyed(this.fragment)) {
         if(this.fragment.getActivity() != null) {
            DutchPayConfirmationFragment.getProgressBar(this.fragment).setVisibility(View.VISIBLE);
            // "0" with a null last argument sets this apart from the cash ("1", "5") and account
            // ("1", "4") buttons, which use the same PayManager call.
            PayManager.getInstance().requestPayStatus(this.fragment.getActivity(), this.item.SRCH_NO, this.item.HP_NO, "0", (String)null, new DutchPayRequestCallback(this));
         }
      }
   }
}
