/*
 * Handles a tap on one participant's phone-request button. No progress bar is shown here, which
 * matches DutchPayPhoneCallback never hiding one.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayUserItem;
import com.melrevik.wibeetalk.pay.PayManager;

final class DutchPayPhoneClickListener implements View.OnClickListener {
   final DutchPayConfirmationFragment fragment;
   final PayDutchPayUserItem item;

   DutchPayPhoneClickListener(DutchPayConfirmationFragment fragment, PayDutchPayUserItem item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final void onClick(View v) {
      if(!DutchPayConfirmationFragment.isDestroyed(this.fragment)) {
         if(this.fragment.getActivity() != null) {
            // the item's request flag decides whether the fragment sends the request itself or the server does
            if("1".equals(this.item.REQ_AVL_DSCD)) {
               this.fragment.sendDutchPayRequest(this.fragment.getActivity(), this.item.HP_NO);
            } else {
               // Only this branch passes a reply callback. The listener goes along with it so the
               // callback can reach the same fragment.
               PayManager.getInstance().requestDutchPayByPhone(this.fragment.getActivity(), this.item.SRCH_NO, this.item.HP_NO, new DutchPayPhoneCallback(this));
            }
         }
      }
   }
}
