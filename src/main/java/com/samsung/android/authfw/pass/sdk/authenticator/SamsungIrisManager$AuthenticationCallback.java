package com.samsung.android.authfw.pass.sdk.authenticator;

/**
 * Callback structure provided to {@link SamsungIrisManager#authenticate}.
 */

public abstract class SamsungIrisManager$AuthenticationCallback {

    /**
     * Called when an unrecoverable error has been encountered and the operation is complete.
     * No further callbacks will be made on this object.
     * @param errorCode An integer identifying the error message
     * @param errString A human-readable error string that can be shown in UI
     */
    public void onAuthenticationError(int errorCode, CharSequence errString) { }

    /**
     * Called when a recoverable error has been encountered during authentication. The help
     * string is provided to give the user guidance for what went wrong.
     * @param helpCode An integer identifying the error message
     * @param helpString A human-readable string that can be shown in UI
     */
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) { }

    /**
     * Called when an iris has been recognized.
     * @param result An object containing authentication-related data
     */
    public void onAuthenticationSucceeded(SamsungIrisManager$AuthenticationResult result) { }

    /**
     * Called when an iris is valid but not recognized.
     */
    public void onAuthenticationFailed() { }

    /**
     * Called when capture an image.
     * @param infrareddata Infrared data as a byte array
     * @param width infrareddata horizontal length
     * @param height infrareddata vertical length
     */
    public void onIRImage(byte[] infrareddata, int width, int height) { }

}
