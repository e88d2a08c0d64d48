/*
 * Handles iris sensor events for a BioAuthManager. An error reports the sensor's own code through
 * the owner's callback, and a failed match cancels and reports code 2011. A match stores the token
 * on the owner and advances its operation to the follow-up code with a new AuthTask. Each event
 * except a match first dismisses the owner's progress dialog when progress is enabled and it is
 * showing.
 */
package com.cyritro.bio;

import com.samsung.android.authfw.pass.sdk.authenticator.IrisManager.IrisAuthenticateListener;

final class IrisAuthListener implements IrisAuthenticateListener {
    final BioAuthManager owner;

    IrisAuthListener(BioAuthManager parent) {
        owner = parent;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errorText) {
        new StringBuilder().append("ERROR [").append(errorCode)
                .append("] ").append(errorText).append("\n");
        // Skipped while progressEnabled is false, which is how the constructor leaves it.
        if (owner.progressDialog != null && owner.progressEnabled) {
            if (owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
        }
        if(owner.callback != null){
            // Passes the sensor's error code straight through, so the message comes from
            // BioErrorMessages for that code.
            owner.callback.onResult(owner.authenticatorType, owner.operation, errorCode, BioErrorMessages.getMessage(owner.authenticatorType, errorCode), null);
        }
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence helpText) {
        new StringBuilder().append("HELP [").append(helpCode)
                .append("] ").append(helpText).append("\n");
        if (owner.progressDialog != null && owner.progressEnabled) {
            if (owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onAuthenticationSucceeded(byte[] authToken) {
        // Kept on the owner so code holding the manager can read it after the follow-up task
        // starts.
        owner.authToken = authToken;

        // Same mapping as the fingerprint listener: 3 to 4, 5 to 6, 7 to 8. Other codes store the
        // token but start no task.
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
    }

    @Override
    public final void onAuthenticationFailed() {
        if (owner.progressDialog != null && owner.progressEnabled) {
            if (owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
        }
        // cancelAuthentication runs before reporting. When SDK_INT is 9 or lower, the caller gets
        // code 1 from it and then code 2011 from this method.
        owner.cancelAuthentication();
        if(owner.callback != null){
            owner.callback.onResult(owner.authenticatorType, owner.operation, 2011, BioErrorMessages.getMessage(owner.authenticatorType, 2011), null);
        }

    }
}
