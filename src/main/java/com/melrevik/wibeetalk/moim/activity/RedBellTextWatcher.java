/*
 * Enables the report screen's right button only while the reason field holds non-blank text,
 * checked after each edit.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class RedBellTextWatcher implements TextWatcher {
    final MoimRedBellActivity activity;
    RedBellTextWatcher(MoimRedBellActivity activity) {this.activity = activity;}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is trimmed first, so a reason of only spaces keeps the button disabled; the
        // other two callbacks do nothing.
        if(activity.reasonEditText.getText().toString().trim().length() > 0) {
            activity.rightButton.setEnabled(true);
        }
        else {
            activity.rightButton.setEnabled(false);
        }
    }
}
