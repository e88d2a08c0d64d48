/*
 * Keeps a PayAmountEditText showing a whole number with comma grouping, reformatting it after
 * every edit. An emptied field becomes "0".
 */
package com.melrevik.wibeetalk.pay;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import java.util.Locale;

final class AmountTextWatcher
    implements TextWatcher {
    final Context context;
    final PayAmountEditText text;

    AmountTextWatcher(PayAmountEditText text, Context context) {
        super();
        this.text = text;
        this.context = context;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (context == null)
            return;
        // The watcher detaches before editing and reattaches on every exit path, because changing
        // the text here would otherwise call afterTextChanged again.
        text.removeTextChangedListener(this);
        if (editable != null && editable.toString() != null && !editable.toString().isEmpty()) {
            if (editable.toString().equals("0")) {
                text.addTextChangedListener(this);
                return;
            }
            int length = editable.length();
            // Commas are stripped and the digits regrouped with US separators. For example,
            // "1234567" becomes "1,234,567", and "05" (typed after "0") becomes "5".
            String formatted = String.format(Locale.US, "%,d", new Object[] {
                Long.valueOf(Long.parseLong(editable.toString().replace(",", "")))
            });
            // Text that is already in grouped form is left as it is, so no replace is made.
            if (editable.toString().equals(formatted)) {
                text.addTextChangedListener(this);
                return;
            }
            editable.replace(0, length, formatted);
            text.addTextChangedListener(this);
            return;
        } else {
            text.setText("0");
            text.addTextChangedListener(this);
            return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
