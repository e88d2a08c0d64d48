/*
 * Handles the reply to the cash-received status request. On a live, attached fragment it hides the
 * progress bar, then either stores and binds a successful response or routes a failure to a
 * dialog, a popup or the generic error.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

/**
 * Handles the reply to the "1"/"5" (received by cash) request.
 */
final class DutchPayCashReceivedCallback implements PayResultListener {
   final DutchPayCashReceivedClickListener parent;

   DutchPayCashReceivedCallback(DutchPayCashReceivedClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onPayResult(boolean result, PayAPIResponseData data) {
      if(!DutchPayConfirmationFragment.isDestroyed(this.parent.fragment)) {
         if(this.parent.fragment.getActivity() != null) {
            DutchPayConfirmationFragment.getProgressBar(this.parent.fragment).setVisibility(View.GONE);
            if(result) {
               DutchPayConfirmationFragment.setPayResponse(this.parent.fragment, data);
               this.parent.fragment.bindResponse();
            } else {
               // SEC_KEY_SEND "N" is checked before the code, so a reply with "N" and code
               // "finish" takes the first dialog. A reply with any other key and a code other than
               // "finish" goes to a popup.
               if(data != null) {
                  if("N".equals(data.SEC_KEY_SEND)) {
                     this.parent.fragment.showDialog(data.COM_RSLT_TXT);
                  } else if("finish".equals(data.COM_RSLT_CD)) {
                     this.parent.fragment.showDialog(data.COM_RSLT_TXT);
                  } else {
                     this.parent.fragment.showPopup(data.COM_RSLT_TXT);
                  }

                  return;
               }

               this.parent.fragment.showUnknownError();
            }

         }
      }
   }
}
