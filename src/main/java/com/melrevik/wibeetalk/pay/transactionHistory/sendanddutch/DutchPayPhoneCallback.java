/*
 * Handles the reply to a phone request for one participant. Unlike the status callbacks, it
 * neither touches the progress bar nor stores the response. Success only confirms with a toast,
 * and failure goes to a dialog, a popup or the generic error.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class DutchPayPhoneCallback implements PayResultListener {
   final DutchPayPhoneClickListener parent;

   DutchPayPhoneCallback(DutchPayPhoneClickListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onPayResult(boolean result, PayAPIResponseData data) {
      if(!DutchPayConfirmationFragment.isDestroyed(this.parent.fragment)) {
         if(this.parent.fragment.getActivity() != null) {
            if(result) {
               // A successful reply with a null body, or with any code other than "0000", gives no
               // feedback at all.
               if(data != null && "0000".equals(data.COM_RSLT_CD)) {
                  Toast.makeText(this.parent.fragment.getActivity(), this.parent.fragment.getString(R.string.wibeetalk_dutch_pay_request_success), Toast.LENGTH_SHORT).show();
               }
            } else {
               // SEC_KEY_SEND "N" is checked before the "finish" code, and any other failure body
               // goes to a popup.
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
