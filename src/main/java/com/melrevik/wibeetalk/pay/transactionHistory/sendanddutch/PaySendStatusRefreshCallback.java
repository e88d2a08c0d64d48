/*
 * Handles the reply to a status refresh. After hiding the progress bar, it either replaces the
 * fragment's response data and redraws the status, or shows the failure.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PaySendStatusRefreshCallback implements PayResultListener {
   final PaySendStatusFragment fragment;

   PaySendStatusRefreshCallback(PaySendStatusFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onPayResult(boolean result, PayAPIResponseData data) {
      if(!PaySendStatusFragment.isDestroyed(this.fragment)) {
         PaySendStatusFragment.getProgressBar(this.fragment).setVisibility(View.GONE);
         if(result) {
            // A success with a null body keeps the old response data, but refreshStatus still runs
            // and redraws from it.
            if(data != null) {
               this.fragment.setResponseData(data);
            }

            this.fragment.refreshStatus();
         } else if(data != null) {
            // Either code gives the same dialog with COM_RSLT_TXT.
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
