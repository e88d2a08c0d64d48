/*
 * Handles key presses on the fingerprint dialog. Only key code 4 (KeyEvent.KEYCODE_BACK) is acted
 * on.
 */
package com.cyritro.bio;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class FingerDialogKeyListener implements DialogInterface.OnKeyListener {
    final BioFingerDialogFrag dialog;

    FingerDialogKeyListener(BioFingerDialogFrag bioFingerDialogFrag) {
        this.dialog = bioFingerDialogFrag;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // back key cancels and closes the dialog
        if (i != 4) {
            // Returning false passes every other key on to the dialog's default handling.
            return false;
        }
        // Cancellation is skipped when no auth manager is set, so this cannot throw.
        if (this.dialog.authManager != null) {
            this.dialog.authManager.cancelAuthentication();
        }
        this.dialog.dismiss();
        // Returning true marks the back press as consumed.
        return true;
    }
}
