/*
 * Handles the reply to a status request made by the fragment itself. It skips the activity check
 * the other callbacks make, hides the progress bar, and does nothing else on success.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PaySendStatusCallback implements PayResultListener {
   final PaySendStatusFragment fragment;

   PaySendStatusCallback(PaySendStatusFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onPayResult(boolean result, PayAPIResponseData data) {
      if(!PaySendStatusFragment.isDestroyed(this.fragment)) {
         PaySendStatusFragment.getProgressBar(this.fragment).setVisibility(View.GONE);
         if(!result) {
            // A failure body shows COM_RSLT_TXT in a dialog whether or not the code is "finish"; a
            // null body shows the generic error.
            if(data != null) {
               if("finish".equals(data.COM_RSLT_CD)) {
                  this.fragment.showDialog(data.COM_RSLT_TXT);
               } else {
                  this.fragment.showDialog(data.COM_RSLT_TXT);
               }

            } else {
               this.fragment.showUnknownError();
            }
         }
      }
   }
}
