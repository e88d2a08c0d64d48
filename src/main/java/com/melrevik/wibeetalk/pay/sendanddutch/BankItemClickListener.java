/*
 * Handles a tap in the bank list by looking up the tapped bank in the fragment's adapter,
 * reporting its code and name to the fragment's selection listener, and closing the picker.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;
import android.widget.AdapterView;

import com.melrevik.wibeetalk.pay.WibeePayInfoResponse.BankItem;

/**
 * 은행 아이템 선택 리스너.
 */
final class BankItemClickListener implements AdapterView.OnItemClickListener {

    final PaySelectBankFragment fragment;

    BankItemClickListener(PaySelectBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 클릭 처리
        BankItem item = fragment.bankAdapter.getItem(position);
        // A null item ignores the tap; the picker stays open.
        if (item != null) {
            // 처리
            if (fragment.selectListener != null) {
                fragment.selectListener.onBankSelected(item.code, item.name);
            }
            // Runs even when no listener is set, so any valid tap closes the picker.
            fragment.getFragmentManager().popBackStack();
        }
    }
}
