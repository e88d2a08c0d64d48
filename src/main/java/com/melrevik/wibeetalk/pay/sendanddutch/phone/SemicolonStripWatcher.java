/*
 * Removes every semicolon from the message input after each edit and moves the cursor to the end.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import android.text.Editable;
import android.text.TextWatcher;

final class SemicolonStripWatcher implements TextWatcher {
    final PaySendByPhoneActivity activity;
    SemicolonStripWatcher(PaySendByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if(s!=null) {
            // Text is replaced only when a semicolon is present, so "hi;there" becomes "hithere"
            // with the cursor at its end, and text without one is left untouched.
            if(s.toString().contains(";")) {
                activity.messageInput.setText(s.toString().replace(";", ""));
                activity.messageInput.setSelection(activity.messageInput.length());
            }
        }
    }
}
