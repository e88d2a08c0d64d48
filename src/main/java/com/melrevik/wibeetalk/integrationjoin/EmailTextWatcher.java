package com.melrevik.wibeetalk.integrationjoin;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

final class EmailTextWatcher implements TextWatcher {
    final IntegrationJoinInputJoinerInfoFragment fragment;

    EmailTextWatcher(IntegrationJoinInputJoinerInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing.
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing.
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (IntegrationJoinInputJoinerInfoFragment.isDestroyed(fragment)) {
            return;
        }
        // An empty field disables the duplicate-check button and leaves the input text unchanged.
        if (IntegrationJoinInputJoinerInfoFragment.getEmailInput(fragment).getText() == null || IntegrationJoinInputJoinerInfoFragment.getEmailInput(
                fragment).getText().toString().isEmpty()) {
            IntegrationJoinInputJoinerInfoFragment.getEmailCheckButton(fragment).setEnabled(false);
            return;
        }

        // Any edit clears the stored input text, so an earlier duplicate check no longer applies
        // to the changed address.
        IntegrationJoinInputJoinerInfoFragment.setInputText(fragment, null);

        // The check button is enabled only for text matching Android's email pattern.
        if (Patterns.EMAIL_ADDRESS.matcher(IntegrationJoinInputJoinerInfoFragment.getEmailInput(fragment).getText().toString()).matches()) {
            IntegrationJoinInputJoinerInfoFragment.getEmailCheckButton(fragment).setEnabled(true);
        } else {
            IntegrationJoinInputJoinerInfoFragment.getEmailCheckButton(fragment).setEnabled(false);
        }
    }
}
