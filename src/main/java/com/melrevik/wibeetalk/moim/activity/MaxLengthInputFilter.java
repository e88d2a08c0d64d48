/*
 * Input filter that caps the edited text at 300 chars. It works out how much room the replacement
 * leaves and, whenever the input has to be cut or dropped, shows the activity's over-limit toast.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.text.InputFilter;
import android.text.Spanned;

final class MaxLengthInputFilter implements InputFilter {
    final MoimPostDetailActivity activity;
    private final int maxLength;

    public MaxLengthInputFilter(MoimPostDetailActivity activity) {
        this.activity = activity;
        this.maxLength = 300;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: with 290 chars present, 5 of them selected and 20 being typed, keep = 300 -
        // (290 - 5) = 15, so only the first 15 source chars are inserted.
        int keep = this.maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            MoimPostDetailActivity.showOverLimitToast(this.activity);
            return "";
        } else if (keep >= end - start) {
            // Returning null accepts the source unchanged.
            return null;
        } else {
            int end2 = keep + start;
            // Do not split a surrogate pair
            if (Character.isHighSurrogate(source.charAt(end2 - 1))) {
                end2--;
                // If stepping back over the high surrogate leaves nothing to insert, the whole
                // input is rejected.
                if (end2 == start) {
                    MoimPostDetailActivity.showOverLimitToast(this.activity);
                    return "";
                }
            }
            MoimPostDetailActivity.showOverLimitToast(this.activity);
            return source.subSequence(start, end2);
        }
    }
}
