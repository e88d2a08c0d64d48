// Stand-in for the Samsung camera iris SDK manager (a device, not rebuilt): no iris camera here,
// so nothing is detected or enrolled and an authentication ends in a hardware error.
package com.samsung.android.camera.sdk.iris;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Size;
import android.view.View;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * getMinimumIrisViewSize gives 0 by 0, and the view type and the IR image switch are dropped, so
 * nothing here calls onIRImage. authenticate calls onAuthenticationError with code 1 at once, on
 * the calling thread, without the handler, flags, cancel signal or view. The real SDK scans and
 * answers through the handler.
 */
public class SIrisManager {

    public SIrisManager(Context context) {
    }

    public static SIrisManager getSIrisManager(Context context) {
        return new SIrisManager(context);
    }

    public void setIrisViewType(int type) {
    }

    public void enableIRImageCallback(boolean enable) {
    }

    public boolean isHardwareDetected() {
        return false;
    }

    public boolean hasEnrolledIrises() {
        return false;
    }

    public Size getMinimumIrisViewSize() {
        return new Size(0, 0);
    }

    public void authenticate(CryptoObject crypto, CancellationSignal cancel, int flags, AuthenticationCallback callback,
                             Handler handler, View view) {
        callback.onAuthenticationError(1, "iris hardware not available");
    }

    public static class CryptoObject {
        private final Object crypto;
        private final byte[] fidoData;

        public CryptoObject(Signature signature, byte[] fidoData) {
            crypto = signature;
            this.fidoData = fidoData;
        }

        public CryptoObject(Cipher cipher, byte[] fidoData) {
            crypto = cipher;
            this.fidoData = fidoData;
        }

        public CryptoObject(Mac mac, byte[] fidoData) {
            crypto = mac;
            this.fidoData = fidoData;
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

        public byte[] getFidoResultData() {
            return fidoData;
        }
    }

    public static class AuthenticationResult {
        private final CryptoObject cryptoObject;

        public AuthenticationResult(CryptoObject cryptoObject) {
            this.cryptoObject = cryptoObject;
        }

        public CryptoObject getCryptoObject() {
            return cryptoObject;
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

        public void onIRImage(byte[] data, int width, int height) {
        }
    }
}
