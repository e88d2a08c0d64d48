package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Size;
import android.view.View;

import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.camera.sdk.iris.SIris;
import com.samsung.android.camera.sdk.iris.SIrisManager;
import com.samsung.android.sdk.SsdkUnsupportedException;

import java.security.Signature;

final class SamsungIrisManager$SIrisOperation implements SamsungIrisManager$IIrisOperation {
    static final String TAG = "SamsungIrisManager$SIrisOperation";

    private SIrisManager mSIrisManager;

    /**
     * If the camera SDK reports itself unsupported, the manager stays null; isHardwareDetected and
     * hasEnrolledIris then report false.
     */
    SamsungIrisManager$SIrisOperation(Context context) {
        SIris sIris = new SIris();
        try {
            sIris.initialize(context);
            mSIrisManager = new SIrisManager(context);

        } catch (SsdkUnsupportedException e) {
            sdkLog.e(TAG,"SsdkUnsupportedException : " + e.getMessage());
            mSIrisManager = null;
        }
    }

    @Override
    public final void setIrisViewType(int type) {
        mSIrisManager.setIrisViewType(type);
    }

    @Override
    public final boolean isHardwareDetected() {
        return mSIrisManager != null && mSIrisManager.isHardwareDetected();
    }

    @Override
    public final boolean hasEnrolledIris() {
        return mSIrisManager != null && mSIrisManager.hasEnrolledIrises();
    }

    @Override
    public final Size getMinimumIrisViewSize() {
        return mSIrisManager.getMinimumIrisViewSize();
    }

    @Override
    public final void authenticate(SamsungIrisManager$CryptoObject crypto, CancellationSignal cancel,
                                   int flags, SamsungIrisManager$AuthenticationCallback callback, Handler handler, View fallbackView) {
        SIrisManager.CryptoObject sCryptoObject;
        // Precedence is signature, then cipher, then mac, then FIDO data alone; this matches the
        // order of the result mapping below.
        if (crypto != null) {
            byte[] fidoResultData = crypto.getFidoResultData();
            if (crypto.getSignature() != null) {
                sCryptoObject = new SIrisManager.CryptoObject(crypto.getSignature(), fidoResultData);
            } else if (crypto.getCipher() != null) {
                sCryptoObject = new SIrisManager.CryptoObject(crypto.getCipher(), fidoResultData);
            } else if (crypto.getMac() != null) {
                sCryptoObject = new SIrisManager.CryptoObject(crypto.getMac(), fidoResultData);
            } else if (fidoResultData != null && fidoResultData.length > 0) {
                sdkLog.i(TAG, "SIrisManager // authenticate - has Only requestData");
                sCryptoObject = new SIrisManager.CryptoObject((Signature) null, fidoResultData);
            } else {
                sCryptoObject = null;
                sdkLog.e(TAG, "SIrisManager // authenticate - nothing");
            }
        } else {
            sCryptoObject = null;
            sdkLog.e(TAG, "SIrisManager // authenticate - signature");
        }

        // Forwards SIrisManager callbacks to the caller's callback.
        SIrisManager.AuthenticationCallback sCallback = new SIrisManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                callback.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(SIrisManager.AuthenticationResult result) {

                // The result is always converted to a non-null wrapper so callers can read
                // getCryptoObject without a null check.
                SIrisManager.CryptoObject crypto = result.getCryptoObject();

                SamsungIrisManager$CryptoObject cryptoObject;
                if (crypto != null) {
                    byte[] fidoResultData = crypto.getFidoResultData();
                    if (crypto.getSignature() != null) {
                        cryptoObject = new SamsungIrisManager$CryptoObject(crypto.getSignature(), fidoResultData);
                    } else if (crypto.getCipher() != null) {
                        cryptoObject = new SamsungIrisManager$CryptoObject(crypto.getCipher(), fidoResultData);
                    } else if (crypto.getMac() != null) {
                        cryptoObject = new SamsungIrisManager$CryptoObject(crypto.getMac(), fidoResultData);
                    } else if (fidoResultData != null) {
                        cryptoObject = new SamsungIrisManager$CryptoObject((Signature)null, fidoResultData);
                        sdkLog.i(TAG, "SIrisManager // onAuthenticationSucceeded - has Only resultData");
                    } else {
                        cryptoObject = new SamsungIrisManager$CryptoObject((Signature)null, null);
                        sdkLog.e(TAG, "SIrisManager // onAuthenticationSucceeded - nothing");
                    }
                } else {
                    cryptoObject = new SamsungIrisManager$CryptoObject((Signature)null, null);
                    sdkLog.e(TAG, "SIrisManager // onAuthenticationSucceeded - cryptoObject is null");
                }

                SamsungIrisManager$AuthenticationResult authResult = new SamsungIrisManager$AuthenticationResult(cryptoObject);
                callback.onAuthenticationSucceeded(authResult);

            }

            @Override
            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }

            @Override
            public void onIRImage(byte[] byteArray, int width, int height) {
                // Infrared frames are forwarded only by this backend; the SemIris path never calls
                // onIRImage.
                callback.onIRImage(byteArray, width, height);
            }

        };

        // Flags reach the camera SDK manager here; the SemIris backend drops them.
        mSIrisManager.authenticate(sCryptoObject, cancel, flags, sCallback, handler, fallbackView);
    }

}
