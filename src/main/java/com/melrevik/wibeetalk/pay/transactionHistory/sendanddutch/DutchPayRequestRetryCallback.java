/*
 * Handles the reply to the retry button's status request exactly as DutchPayRequestCallback does.
 * On a live, attached fragment it hides the progress bar, then stores and binds a success or shows
 * the failure.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class DutchPayRequestRetryCallback implements PayResultListener {
   final DutchPayRequestRetryClickListener parent;

   DutchPayRequestRetryCallback(DutchPayRequestRetryClickListener parent) {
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
               // SEC_KEY_SEND "N" is tested before the "finish" code; both give a dialog and any
               // other body gives a popup. Only a null body reaches the generic error below.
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
