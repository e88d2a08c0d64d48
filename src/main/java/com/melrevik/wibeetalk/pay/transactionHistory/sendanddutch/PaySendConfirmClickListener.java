/*
 * Click handler for the send confirmation screen's two buttons. The save button asks the fragment
 * to save the confirmation image, passing the synced time as a string, and the complete button
 * pops the back stack.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PaySendConfirmClickListener implements View.OnClickListener {
   final PaySendConfirmationFragment fragment;

   PaySendConfirmClickListener(PaySendConfirmationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      // Four guards run in order: a live fragment, a non-null view, an attached activity and
      // Global.canClick. If any one fails, the click is dropped.
      if(!PaySendConfirmationFragment.isDestroyed(this.fragment)) {
         if(v != null) {
            if(this.fragment.getActivity() != null) {
               if(Global.canClick()) {
                  if(v.getId() == PaySendConfirmationFragment.getSaveButton(this.fragment).getId()) {
                     this.fragment.saveConfirmationImage(String.valueOf(PreferenceStore.getSyncedTime()));
                  } else if(v.getId() == PaySendConfirmationFragment.getCompleteButton(this.fragment).getId()) {
                     this.fragment.getFragmentManager().popBackStack();
                  }

               }
            }
         }
      }
   }
}
