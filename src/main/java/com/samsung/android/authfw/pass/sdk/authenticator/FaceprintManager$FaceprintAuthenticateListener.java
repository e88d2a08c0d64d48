/*
 * Callbacks through which face authentication reports success with wrapped data, an error, a help
 * hint, or a failed match.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

public interface FaceprintManager$FaceprintAuthenticateListener {
    void onAuthenticationError(int errorCode, String errString);

    void onAuthenticationFailed();

    void onAuthenticationHelp(int helpCode, String helpString);

    void onAuthenticationSucceeded(byte[] wrappedData);
}
