/*
 * Routes clicks on PaySendStatusFragment's buttons by view id. The confirmation button opens a
 * PaySendConfirmationFragment over the content area, but only for a status of "3". The complete
 * button pops the back stack, and the cancel button shows either a warning popup or the
 * send-cancel dialog, depending on PAY_DIV.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class PaySendStatusClickListener implements View.OnClickListener {
   final PaySendStatusFragment fragment;

   PaySendStatusClickListener(PaySendStatusFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      if(!PaySendStatusFragment.isDestroyed(this.fragment)) {
         if(v != null) {
            if(Global.canClick()) {
               if(v.getId() == this.fragment.sendConfirmation.getId()) {
                  // Checks the response, then TRN_STS, then its value. With no response, or any
                  // status other than "3", the click does nothing.
                  if(PaySendStatusFragment.getResponseData(this.fragment) != null && PaySendStatusFragment.getResponseData(this.fragment).TRN_STS != null && "3".equals(PaySendStatusFragment.getResponseData(this.fragment).TRN_STS)) {
                     PaySendConfirmationFragment confirmationFragment = new PaySendConfirmationFragment();
                     confirmationFragment.responseData = PaySendStatusFragment.getResponseData(this.fragment);
                     // The fragment is added rather than replacing the status screen, and it goes
                     // on the back stack under its tag, so going back removes it.
                     // commitAllowingStateLoss lets the commit proceed even after state was saved.
                     this.fragment.getFragmentManager().beginTransaction().add(android.R.id.content, confirmationFragment, "PaySendConfirmationFragment").addToBackStack("PaySendConfirmationFragment").commitAllowingStateLoss();
                  }
               } else if(v.getId() == PaySendStatusFragment.getCompleteButton(this.fragment).getId()) {
                  this.fragment.getFragmentManager().popBackStack();
               } else if(v.getId() == PaySendStatusFragment.getSendCancelButton(this.fragment).getId()) {
                  // A PAY_DIV of "2" gets the cannot-send popup instead of the cancel dialog. This
                  // branch reads the stored response without a null check, so that response is
                  // expected here.
                  if(PaySendStatusFragment.getResponseData(this.fragment).PAY_DIV != null && "2".equals(PaySendStatusFragment.getResponseData(this.fragment).PAY_DIV)) {
                     this.fragment.showPopup(this.fragment.getString(R.string.wibeetalk_pay_alert_can_not_send_body));
                  } else {
                     this.fragment.showSendCancelDialog();
                  }
               }

            }
         }
      }
   }
}
