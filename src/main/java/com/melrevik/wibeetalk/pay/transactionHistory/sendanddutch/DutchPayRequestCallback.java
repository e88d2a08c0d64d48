/*
 * Handles the reply to the status request that DutchPayRequestClickListener sends with "0" and a
 * null last argument. On a live, attached fragment it hides the progress bar, then stores and
 * binds a successful response.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class DutchPayRequestCallback implements PayResultListener {
   final DutchPayRequestClickListener parent;

   DutchPayRequestCallback(DutchPayRequestClickListener parent) {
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
               // With a body, SEC_KEY_SEND "N" or code "finish" each give a dialog and anything
               // else gives a popup. Returning here leaves the generic error for a null body only.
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
