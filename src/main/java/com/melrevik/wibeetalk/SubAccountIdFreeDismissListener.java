/*
 * When the id-check dialog for a usable id closes, enables the password step, sets the id-check
 * button state to false and refreshes the form's input state.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;

final class SubAccountIdFreeDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        callback.listener.activity.passwordEnabled = true;
        callback.listener.activity.setButtonState(callback.listener.activity.idCheckText, false);
        // updateInputState runs last so it sees the new passwordEnabled value and button state.
        MakeSubAccountActivity.updateInputState(callback.listener.activity);
    }

    final SubAccountIdCheckCallback callback;

    SubAccountIdFreeDismissListener(SubAccountIdCheckCallback callback) {
        super();

        this.callback = callback;
    }
}
