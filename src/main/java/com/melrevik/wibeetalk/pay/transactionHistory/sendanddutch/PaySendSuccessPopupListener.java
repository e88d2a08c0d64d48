/*
 * Runs when the user confirms the popup it was built with. It closes the popup, shows the progress
 * bar and asks PayManager to remit using SND_DATE, RMT_TRNO and SND_AMT from the fragment's stored
 * response, with PaySendResultCallback handling the reply.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PaySendSuccessPopupListener implements SimpleActionCallback {
   final PaySendStatusFragment fragment;
   final CustomAlertDialog popup;

   PaySendSuccessPopupListener(PaySendStatusFragment fragment, CustomAlertDialog popup) {
      this.fragment = fragment;
      this.popup = popup;
   }

   @Override
   public final void onAction() {
      if(!PaySendStatusFragment.isDestroyed(this.fragment)) {
         if(this.fragment.getActivity() != null) {
            // The popup may be null; the remit request is sent either way.
            if(this.popup != null) {
               this.popup.dismiss();
            }

            String sendDate = PaySendStatusFragment.getResponseData(this.fragment).SND_DATE;
            // Shown before the request; PaySendResultCallback hides it when the reply reaches a
            // live, attached fragment.
            PaySendStatusFragment.getProgressBar(this.fragment).setVisibility(View.VISIBLE);
            PayManager.getInstance().requestRemit(this.fragment.getActivity(), sendDate, PaySendStatusFragment.getResponseData(this.fragment).RMT_TRNO, PaySendStatusFragment.getResponseData(this.fragment).SND_AMT, new PaySendResultCallback(this));
         }
      }
   }
}
