/*
 * Click handler that shows the fragment's progress bar and asks PayManager for a pay status on one
 * user item, using flag values "1" and "4". The reply goes to DutchPayCancelAltCallback.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayDutchPayUserItem;
import com.melrevik.wibeetalk.pay.PayManager;

final class DutchPayCancelAltClickListener implements View.OnClickListener {
   final DutchPayConfirmationFragment fragment;
   final PayDutchPayUserItem item;

   DutchPayCancelAltClickListener(DutchPayConfirmationFragment fragment, PayDutchPayUserItem item) {
      this.fragment = fragment;
      this.item = item;
   }

   @Override
   public final void onClick(View v) {
      if(!DutchPayConfirmationFragment.isDestroyed(this.fragment)) {
         if(this.fragment.getActivity() != null) {
            // Shown before the request is sent; the callback hides it again when the reply
            // arrives.
            DutchPayConfirmationFragment.getProgressBar(this.fragment).setVisibility(0);
            PayManager.getInstance().requestPayStatus(this.fragment.getActivity(), this.item.SRCH_NO, this.item.HP_NO, "1", "4", new DutchPayCancelAltCallback(this));
         }
      }
   }
}
