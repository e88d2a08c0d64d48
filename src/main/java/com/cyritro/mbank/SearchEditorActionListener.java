/*
 * Treats the keyboard's Done action as a tap on the send button, so both paths run the same click
 * handling.
 */
package com.cyritro.mbank;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

/**
 * 키보드의 완료 키로 검색 버튼을 누르는 리스너
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    SearchEditorActionListener(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView textView,
            final int id, final KeyEvent event) {
        // Only IME_ACTION_DONE is consumed; returning true tells the TextView the action was
        // handled.
        if (id == EditorInfo.IME_ACTION_DONE) {
            this.activity.findViewById(R.id.ib_send).performClick();
            return true;
        }
        // Other actions return false, so the TextView applies its default handling.
        return false;
    }
}
