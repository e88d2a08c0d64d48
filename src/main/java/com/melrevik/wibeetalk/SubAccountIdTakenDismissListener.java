/*
 * When the duplicate-id dialog closes, keeps the password step disabled, sets the id-check button
 * state to false and refreshes the form's input state.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;

final class SubAccountIdTakenDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        callback.listener.activity.passwordEnabled = false;
        callback.listener.activity.setButtonState(callback.listener.activity.idCheckText, false);
        // updateInputState runs last so it sees passwordEnabled as false.
        MakeSubAccountActivity.updateInputState(callback.listener.activity);
    }

    final SubAccountIdCheckCallback callback;

    SubAccountIdTakenDismissListener(SubAccountIdCheckCallback callback) {
        super();

        this.callback = callback;
    }
}
