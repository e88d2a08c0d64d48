/*
 * Switches the bank picker back to tab index 0. It highlights the index-0 tab text and underline,
 * greys the index-1 tab and hides its underline, then reloads the list.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.graphics.Color;
import android.view.View;

/**
 * 은행 선택창 은행 클릭 리스너.
 */
final class BankTabZeroClickListener implements View.OnClickListener {

    final PaySelectBankFragment fragment;

    BankTabZeroClickListener(PaySelectBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 뷰 업데이트
        if (fragment.tabIndex == 0) {
            // No update
            return;
        }

        // Stored before the refresh, so the fragment already holds the new tab when the list is
        // rebuilt.
        fragment.tabIndex = 0;
        // 뱅크 탭
        fragment.bankTabText.setTextColor(Color.parseColor("#00a8ff"));
        fragment.bankTabFocus.setVisibility(View.VISIBLE);
        // 증권사 탭
        fragment.stockTabText.setTextColor(Color.parseColor("#acacac"));
        // Only one focus underline is visible at a time.
        fragment.stockTabFocus.setVisibility(View.GONE);

        // Refresh
        fragment.refreshBankList();
    }
}
