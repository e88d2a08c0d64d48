/*
 * Blocks text typed or pasted into the backup password field unless it fully matches a pattern
 * supplied by CommonJNI. When input is blocked, it shows a short warning toast, which is stored on
 * the fragment and reused.
 */
package com.melrevik.wibeetalk.backup;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;

import java.util.regex.Pattern;

final class BackupPasswordInputFilter implements InputFilter {
    final MessageBackupPasswordFragment fragment;

    BackupPasswordInputFilter(MessageBackupPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
        // Empty input, such as a deletion, always passes. Otherwise the whole inserted chunk must
        // match, so a single rejected character discards an entire pasted string.
        if (charSequence.length() > 0 && !Pattern.matches(CommonJNI.getWibeePasswordFilter(), charSequence)) {
            if (this.fragment.toast == null && this.fragment.getActivity() != null) {
                this.fragment.toast = Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.wibeetalk_moim_keword_unsupport_character), Toast.LENGTH_SHORT);
            }
            this.fragment.toast.show();
            // Returning an empty string drops the insertion, while returning null keeps it
            // unchanged.
            return "";
        }
        return null;
    }
}
