/*
 * Stores the bank picked in the fragment that OneTimeMainClickListener opens on the one-time
 * receive screen, where the confirm check requires bankCode to be non-null.
 */
package com.melrevik.wibeetalk.pay.receive;

import com.melrevik.wibeetalk.pay.sendanddutch.BankSelectListener;

final class BankSelectedListener implements BankSelectListener {

    final OneTimeMainClickListener parentListener;

    BankSelectedListener(OneTimeMainClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onBankSelected(String id, String name) {
        if (PayReceiveOneTimeActivity.isDestroyed(this.parentListener.activity)) {
            return;
        }
        this.parentListener.activity.bankCode = id;
        // The id is stored even when name is null; only the label update is skipped.
        if (name != null) {
            PayReceiveOneTimeActivity.getBankNameView(this.parentListener.activity).setText(name);
        }
    }
}
