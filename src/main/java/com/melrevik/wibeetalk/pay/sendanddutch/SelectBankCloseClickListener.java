/*
 * Close button of the bank picker; pops the back stack, which removes the picker.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

/**
 * 은행 선택창 닫기 버튼 리스너.
 */
final class SelectBankCloseClickListener implements View.OnClickListener {

    final PaySelectBankFragment fragment;

    SelectBankCloseClickListener(PaySelectBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 닫기 처리
        fragment.getFragmentManager().popBackStack();
    }
}
