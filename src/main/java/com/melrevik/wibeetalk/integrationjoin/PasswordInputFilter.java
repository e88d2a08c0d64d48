/*
 * Blocks password input that fails the pattern from CommonJNI.getWibeePasswordFilter and shows one
 * toast, created once and reused.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;

import java.util.regex.Pattern;

final class PasswordInputFilter implements InputFilter {
    final IntegrationJoinInputJoinerInfoFragment fragment;

    PasswordInputFilter(IntegrationJoinInputJoinerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps the edit as typed. An empty source, as in a deletion, is always
        // allowed, and the pattern must match the whole source, not just start..end.
        if (source.length() <= 0 || Pattern.matches(CommonJNI.getWibeePasswordFilter(), source)) {
            return null;
        }
        if (this.fragment.toast == null && this.fragment.getActivity() != null) {
            this.fragment.toast = Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.wibeetalk_moim_keword_unsupport_character), Toast.LENGTH_SHORT);
        }
        this.fragment.toast.show();
        // An empty string drops the whole insertion.
        return "";
    }
}
