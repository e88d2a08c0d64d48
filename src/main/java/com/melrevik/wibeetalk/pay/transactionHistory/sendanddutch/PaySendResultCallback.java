/*
 * Handles the reply to the remit request sent from PaySendSuccessPopupListener. On a live,
 * attached fragment it first hides the progress bar. On success it collects four fields, each
 * taken from the reply or else from the fragment's stored response, and passes them to
 * requestPayAction. It then calls sendCancelRemitMsg, shows a toast and calls
 * statusHelper.onComplete. Failures go to a dialog, a popup or the generic error.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class PaySendResultCallback implements PayResultListener {
   final PaySendSuccessPopupListener parent;

   PaySendResultCallback(PaySendSuccessPopupListener parent) {
      this.parent = parent;
   }

   @Override
   public final void onPayResult(boolean result, PayAPIResponseData data) {
      if(!PaySendStatusFragment.isDestroyed(this.parent.fragment)) {
         if(this.parent.fragment.getActivity() != null) {
            PaySendStatusFragment.getProgressBar(this.parent.fragment).setVisibility(View.GONE);
            if(result) {
               // fields missing from the response fall back to the values already shown
               String sndDate = data.SND_DATE;
               // Each field falls back on its own. For example, a reply with no SND_DATE but with
               // a RMT_TRNO uses the stored SND_DATE together with the new RMT_TRNO.
               if(sndDate == null) {
                  sndDate = PaySendStatusFragment.getResponseData(this.parent.fragment).SND_DATE;
               }

               String rmtNo = data.RMT_TRNO;
               if(rmtNo == null) {
                  rmtNo = PaySendStatusFragment.getResponseData(this.parent.fragment).RMT_TRNO;
               }

               String payDiv = data.PAY_DIV;
               if(payDiv == null) {
                  payDiv = PaySendStatusFragment.getResponseData(this.parent.fragment).PAY_DIV;
               }

               String prdDiv = data.PRD_DIV;
               if(prdDiv == null) {
                  prdDiv = PaySendStatusFragment.getResponseData(this.parent.fragment).PRD_DIV;
               }

               this.parent.fragment.requestPayAction(sndDate, rmtNo, payDiv, prdDiv);
               // The amount comes from the fragment's stored response, not the reply, while
               // SRCH_NO is read from the reply with no fallback.
               ChatManager.getInstance(this.parent.fragment.getActivity()).sendCancelRemitMsg(this.parent.fragment.getActivity(), data.SRCH_NO, PaySendStatusFragment.getResponseData(this.parent.fragment).SND_AMT);
               Toast.makeText(this.parent.fragment.getActivity(), this.parent.fragment.getString(R.string.wibeetalk_pay_toast_send_complete), Toast.LENGTH_SHORT).show();
               // statusHelper is optional; without it the flow ends after the toast.
               if(this.parent.fragment.statusHelper != null) {
                  this.parent.fragment.statusHelper.onComplete();
               }
            } else {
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
