/*
 * Handles the reply to the account-received status request. When the fragment is still alive and
 * attached, it hides the progress bar, then stores and binds the response on success. A failed
 * reply with a non-empty COM_RSLT_TXT shows that text in a dialog. A null reply, a null text or an
 * empty text all fall through to the generic unknown-error message.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

/**
 * Reply handler for the "1"/"4" (received by account) request; unlike the others it never shows a popup.
 */
final class DutchPayAccountReceivedCallback implements PayResultListener {
   final DutchPayAccountReceivedClickListener parent;

   DutchPayAccountReceivedCallback(DutchPayAccountReceivedClickListener parent) {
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
            } else if(data != null && data.COM_RSLT_TXT != null && !data.COM_RSLT_TXT.isEmpty()) {
               this.parent.fragment.showDialog(data.COM_RSLT_TXT);
            } else {
               this.parent.fragment.showUnknownError();
            }

         }
      }
   }
}
