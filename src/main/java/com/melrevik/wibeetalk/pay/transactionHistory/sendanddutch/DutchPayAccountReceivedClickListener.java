package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayUserItem;
import com.melrevik.wibeetalk.pay.PayManager;

/**
 * The member's "received by account" button: the same status request as the cash button, but
 * with "4" instead of "5" as the last argument.
 */
final class DutchPayAccountReceivedClickListener implements View.OnClickListener {
   final DutchPayConfirmationFragment fragment;
   final PayDutchPayUserItem item;

   DutchPayAccountReceivedClickListener(DutchPayConfirmationFragment fragment, PayDutchPayUserItem item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final void onClick(View v) {
      // Ignored once the fragment is destroyed or detached, so the progress bar is shown only when
      // a callback can hide it.
      if(!DutchPayConfirmationFragment.isDestroyed(this.fragment)) {
         if(this.fragment.getActivity() != null) {
            DutchPayConfirmationFragment.getProgressBar(this.fragment).setVisibility(View.VISIBLE);
            PayManager.getInstance().requestPayStatus(this.fragment.getActivity(), this.item.SRCH_NO, this.item.HP_NO, "1", "4", new DutchPayAccountReceivedCallback(this));
         }
      }
   }
}
