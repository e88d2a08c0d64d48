// Stand-in for the device's Samsung iris framework (a device, not rebuilt): this machine has no
// iris camera, so no manager is handed out and callers take their "no manager" path.
package com.samsung.android.bio.iris;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.View;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * Every query answers false, and setIrisViewType keeps nothing. authenticate calls
 * onAuthenticationError with code 1 at once, on the calling thread. It leaves the handler, cancel
 * signal, view and request data unused, where a real device runs a scan and reports through the
 * handler.
 */
public class SemIrisManager {

    public static SemIrisManager getInstance(Context context) {
        return null;
    }

    public void setIrisViewType(int type) {
    }

    public boolean isHardwareDetected() {
        return false;
    }

    public boolean hasEnrolledIris() {
        return false;
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, AuthenticationCallback callback,
                             Handler handler, View fallbackView, byte[] fidoRequestData) {
        callback.onAuthenticationError(1, "iris hardware not available");
    }

    public static class CryptoObject {
        private final Object crypto;

        public CryptoObject(Signature signature) {
            crypto = signature;
        }

        public CryptoObject(Cipher cipher) {
            crypto = cipher;
        }

        public CryptoObject(Mac mac) {
            crypto = mac;
        }

        public Signature getSignature() {
            return crypto instanceof Signature ? (Signature) crypto : null;
        }

        public Cipher getCipher() {
            return crypto instanceof Cipher ? (Cipher) crypto : null;
        }

        public Mac getMac() {
            return crypto instanceof Mac ? (Mac) crypto : null;
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject cryptoObject;
        private final byte[] token;

        public AuthenticationResult(CryptoObject cryptoObject, byte[] token) {
            this.cryptoObject = cryptoObject;
            this.token = token;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
        }

        public byte[] getToken() {
            return token;
        }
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
