/*
 * Switches the bank picker to tab index 1. It greys the index-0 tab text and hides its underline,
 * highlights the index-1 tab and shows its underline, then reloads the list.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.graphics.Color;
import android.view.View;

/**
 * 은행 선택창 증권사 클릭 리스너.
 */
final class BankTabOneClickListener implements View.OnClickListener {

    final PaySelectBankFragment fragment;

    BankTabOneClickListener(PaySelectBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 뷰 업데이트
        if (fragment.tabIndex == 1) {
            // No update
            return;
        }

        // Stored before the refresh, so the fragment already holds the new tab when the list is
        // rebuilt.
        fragment.tabIndex = 1;
        // 뱅크 탭
        fragment.bankTabText.setTextColor(Color.parseColor("#acacac"));
        fragment.bankTabFocus.setVisibility(View.GONE);
        // 증권사 탭
        fragment.stockTabText.setTextColor(Color.parseColor("#00a8ff"));
        // Only one focus underline is visible at a time.
        fragment.stockTabFocus.setVisibility(View.VISIBLE);

        // Refresh
        fragment.refreshBankList();
    }
}
