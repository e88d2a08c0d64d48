/*
 * Watches the message input: after each edit it enables the send button only for non-blank text,
 * and it warns when the text is longer than activity.delayMillis characters.
 */
package com.cyritro.smart.counseling;

import android.text.Editable;
import android.text.TextWatcher;

import com.melrevik.wibeetalk.R;
import com.cyritro.smart.counseling.common.DeviceUtils;

final class TalkInputWatcher implements TextWatcher {

    final CounselingTalkActivity activity;

    TalkInputWatcher(CounselingTalkActivity activity) {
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
        String nval = activity.messageInput.getText().toString();
        // Whitespace-only text such as "  " counts as blank and disables send.
        if (nval == null || "".equals(nval.trim())) {
            activity.sendButton.setEnabled(false);
        } else {
            activity.sendButton.setEnabled(true);
        }
        String t = s.toString();
        // The send button state is set before this check. Example: with delayMillis at 10, an 11th
        // character shows talk_max_text, and the popup's TruncateTextCallback trims the text back
        // to 10.
        if (t.length() > activity.delayMillis) {
            DeviceUtils.AlertPopup.showResMessage(activity, R.string.talk_max_text, new TruncateTextCallback(this, t));
            return;
        }
    }
}
