/*
 * Click handler for an amount warning on PaySettingTransactionHistoryFragment. When
 * Global.canClick allows it, the handler shows the fragment's error popup with the amount warning
 * string resource.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class PaySettingAmountWarningClickListener implements View.OnClickListener {
   final PaySettingTransactionHistoryFragment fragment;

   PaySettingAmountWarningClickListener(PaySettingTransactionHistoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      if(Global.canClick()) {
         this.fragment.showPopupErrorById(R.string.wibeetalk_pay_amount_warnning_popup);
      }
   }
}
