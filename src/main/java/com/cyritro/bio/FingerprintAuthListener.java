/*
 * Handles fingerprint sensor events for a BioAuthManager and changes its shared state. An error or
 * a failed match only shows the message for code 2099 in the owner's dialog. A match advances the
 * owner's operation to its follow-up code, runs a new AuthTask, and then closes the dialog that
 * onPrepared opened.
 */
package com.cyritro.bio;

import android.util.Log;

import com.samsung.android.authfw.pass.sdk.authenticator.FingerprintManager.FingerprintAuthenticateListener;

final class FingerprintAuthListener implements FingerprintAuthenticateListener {
    final BioAuthManager owner;

    FingerprintAuthListener(BioAuthManager parent) {
        owner = parent;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errorText) {
        Log.d(BioAuthManager.TAG, "onAuthenticationError eventStatus - " + String.valueOf(errorCode));
        Log.d(BioAuthManager.TAG, "onAuthenticationError, charSequence - " + errorText.toString());
        // If no dialog was created, the error is only logged.
        if (owner.dialogFrag != null)
            owner.dialogFrag.showMessage(BioErrorMessages.getFingerprintMessage(Integer.valueOf(2099)));
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence helpText) {
        Log.d(BioAuthManager.TAG, "onAuthenticationHelp eventStatus - " + String.valueOf(helpCode));
        Log.d(BioAuthManager.TAG, "onAuthenticationHelp, charSequence - " + helpText.toString());
    }

    @Override
    public final void onAuthenticationSucceeded() {
        Log.d(BioAuthManager.TAG, "onAuthenticationSucceeded mOperation - " + owner.operation);
        Log.d(BioAuthManager.TAG, "onAuthenticationSucceeded isFingerPrintStartIdentify - " + owner.fingerprintIdentifying);

        // Operations 3, 5 and 7 move to 4, 6 and 8 and start the next task. Any other code, such
        // as 1, starts no task but still closes the dialog below.
        if (owner.operation == 5) {
            owner.operation = 6;
            new AuthTask(owner).execute(owner.operation);
        } else if (owner.operation == 3) {
            owner.operation = 4;
            new AuthTask(owner).execute(owner.operation);
        } else if (owner.operation == 7) {
            owner.operation = 8;
            new AuthTask(owner).execute(owner.operation);
        }
        // Clearing the flag lets the next onPrepared open a new dialog.
        if (owner.dialogFrag != null && owner.fingerprintIdentifying) {
            owner.dialogFrag.dismiss();
            owner.fingerprintIdentifying = false;
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        Log.d(BioAuthManager.TAG, "onAuthenticationFailed");
        if (owner.dialogFrag != null)
            owner.dialogFrag.showMessage(BioErrorMessages.getFingerprintMessage(Integer.valueOf(2099)));
    }
}
