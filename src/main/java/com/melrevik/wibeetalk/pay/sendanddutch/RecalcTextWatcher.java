/*
 * Recomputes the fragment's amounts after each edit in the field it watches. The before-change and
 * during-change callbacks do nothing.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.text.Editable;
import android.text.TextWatcher;

final class RecalcTextWatcher implements TextWatcher {
    final PaySendToMultipleUserFragment fragment;
    RecalcTextWatcher(PaySendToMultipleUserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void afterTextChanged(Editable s) {
        // Also runs for programmatic setText calls on the watched field, so changing its text in
        // code triggers a recalculation.
        fragment.recalculateAmounts();
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
