// Stand-in for the device's Samsung fingerprint framework (a device, not rebuilt): this machine
// has no fingerprint sensor, so nothing is enrolled and an authentication ends in a hardware error.
package com.samsung.android.bio.fingerprint;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;

public class SemFingerprintManager {

    public static SemFingerprintManager createInstance(Context context) {
        return new SemFingerprintManager();
    }

    public boolean hasEnrolledFingerprints() {
        return false;
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, AuthenticationCallback callback,
                             Handler handler, int userId, Object extra) {
        callback.onAuthenticationError(1, "fingerprint hardware not available");
    }

    public static class CryptoObject {
    }

    public static class AuthenticationResult {
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }
}
