/*
 * Narrows the contacts picker's list as the user types by handing the current text to the
 * adapter's filter on every change.
 */
package com.cyritro.mbank;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 입력된 글자로 연락처 목록을 거르는 감시자
 */
final class ContactsFilterWatcher implements TextWatcher {

    final MBankContactsPick pick;

    /**
     * 생성자
     *
     * @param pick MBankContactsPick 인스턴스
     */
    ContactsFilterWatcher(final MBankContactsPick pick) {
        this.pick = pick;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
        // The whole current text is passed, not only the changed range, so each edit filters again
        // from scratch; Filter.filter does its work asynchronously.
        pick.contactAdapter.getFilter().filter(s.toString());
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
}
