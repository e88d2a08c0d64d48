/*
 * Pulls a six-character code out of whatever is typed or pasted into an EditText and writes just
 * that code back into the same field. It is attached as that field's watcher, so each edit reruns
 * afterTextChanged.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melrevik.wibeetalk.tools.GeneralUtils;

final class AuthCodeTextWatcher implements TextWatcher {
    final DutchNumberInputFragment fragment;
    final EditText input;
    AuthCodeTextWatcher(DutchNumberInputFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public final void afterTextChanged(Editable s) {
        // Only runs of six uppercase letters or digits count, so lowercase input never yields a
        // code.
        String code = GeneralUtils.findPattern("[A-Z0-9]{6}", s.toString());
        // The equality check ends the loop: setText below fires this watcher again, and on that
        // pass the field already equals the code, so nothing more is written.
        if (code != null && !code.isEmpty() && !code.equals(input.getText().toString())) {
            input.setText(code);
            // Puts the caret after the inserted code so typing continues at the end.
            input.setSelection(input.getText().length());
        }
    }
}
