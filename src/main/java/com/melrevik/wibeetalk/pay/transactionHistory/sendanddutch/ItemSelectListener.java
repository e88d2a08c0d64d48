/*
 * Click handler for one transaction row of SendTransactionHistoryAdapter. It forwards the row's
 * PayTransaction to the adapter's listener as a cancel click.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;

final class ItemSelectListener implements View.OnClickListener {
   final SendTransactionHistoryAdapter adapter;
   final PayTransaction item;

   ItemSelectListener(SendTransactionHistoryAdapter adapter, PayTransaction item) {
      this.adapter = adapter;
      this.item = item;
   }

   @Override
   public final void onClick(View v) {
      // Global.canClick gates the click. If no listener is set on the adapter, the click is
      // dropped.
      if(Global.canClick()) {
         if(this.adapter.listener != null) {
            this.adapter.listener.onCancelClicked(this.item);
         }

      }
   }
}
