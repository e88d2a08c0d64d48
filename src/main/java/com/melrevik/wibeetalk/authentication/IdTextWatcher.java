/*
 * Keeps the ID registration form's controls in step with the ID field after each edit. The clear
 * button shows only while the field holds text. The OK button is enabled with white text from four
 * characters up, and disabled with light grey text below that.
 */
package com.melrevik.wibeetalk.authentication;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class IdTextWatcher implements TextWatcher {

    final DontalkSearchIdRegisterFragment fragment;

    IdTextWatcher(DontalkSearchIdRegisterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void afterTextChanged(Editable s)
    {
        // The watcher can fire when the views are absent, so it returns early if the field or the
        // OK button is null.
        if(this.fragment.idEdit == null || this.fragment.okButton == null) {
            return;
        }
        if(this.fragment.idEdit.getText() != null && this.fragment.idEdit.getText().length() > 0) {
            this.fragment.clearButton.setVisibility(View.VISIBLE);
        }
        else {
            this.fragment.clearButton.setVisibility(View.INVISIBLE);
        }
        // Example: "abc" has length 3, so OK stays disabled; typing "d" makes the length 4 and
        // enables it. A null text counts as too short.
        if(this.fragment.idEdit.getText() == null || this.fragment.idEdit.getText().length() < 4) {
            this.fragment.okButton.setEnabled(false);
            this.fragment.okButton.setTextColor(Color.parseColor("#c2c2c2"));
        }
        else {
            this.fragment.okButton.setEnabled(true);
            this.fragment.okButton.setTextColor(Color.parseColor("#ffffff"));
        }
    }
    
    /**
     * Only the text after a change matters, so the earlier hooks are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
