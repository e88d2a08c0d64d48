package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.bio.iris.SemIrisManager;

import java.security.Signature;

final class SamsungIrisManager$SemIrisOperation implements SamsungIrisManager$IIrisOperation {
    static final String TAG = "SamsungIrisManager$SemIrisOperation";

    private SemIrisManager mSemIrisManager;
    private Context mContext;

    /**
     * SemIrisManager.getInstance may return null, so each method below checks before use.
     */
    SamsungIrisManager$SemIrisOperation(Context context) {
        mContext = context;
        mSemIrisManager = SemIrisManager.getInstance(mContext);
    }

    @Override
    public final void setIrisViewType(int type) {
        if (mSemIrisManager != null) {
            mSemIrisManager.setIrisViewType(type);
        } else sdkLog.e(TAG, "setIrisViewType - mSemIrisManager is null");
    }

    @Override
    public final boolean isHardwareDetected() {
        if (mSemIrisManager == null) {
            sdkLog.e(TAG, "isHardwareDetected - mSemIrisManager is null");
            return false;
        }

        return mSemIrisManager.isHardwareDetected();
    }

    @Override
    public final boolean hasEnrolledIris() {
        if (mSemIrisManager == null) {
            sdkLog.e(TAG, "hasEnrolledIris - mSemIrisManager is null");
            return false;
        }

        return mSemIrisManager.hasEnrolledIris();
    }

    /**
     * Worked example: 1080x2220 pixels at density 2.625 rounds to 3, giving 360 dp wide,
     * 360/1.7777778 = 202 dp high, returned as 1080x606 pixels.
     */
    @Override
    public final Size getMinimumIrisViewSize() {
        // 16:9 area based on the shorter screen side, in whole density units.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(displaymetrics);
        // Rounding the density makes the result a whole multiple of it; for example 2.625 becomes
        // 3, so pixel sizes are not exact dp conversions.
        int density = Math.round(displaymetrics.density);
        int width = 0;
        int height = 0;

        // The shorter screen side is used as the width, so the result holds in both portrait and
        // landscape.
        if (displaymetrics.widthPixels < displaymetrics.heightPixels) {
            width = displaymetrics.widthPixels / density;
            // Integer division and the float cast both truncate, so the height may be a few pixels
            // under a true 16:9 ratio.
            height = (int) ((((float) width) / 1.7777778f));
        } else {
            width = displaymetrics.heightPixels / density;
            height = (int) ((((float) width) / 1.7777778f));
        }

        return new Size(density * width, density * height);
    }

    @Override
    public final void authenticate(SamsungIrisManager$CryptoObject crypto, CancellationSignal cancel,
                                   int flags, SamsungIrisManager$AuthenticationCallback callback, Handler handler, View fallbackView) {
        SemIrisManager.CryptoObject semCryptoObject;
        // The FIDO data travels as a separate argument to SemIrisManager rather than inside its
        // crypto object.
        byte[] fidoResultData;

        if (crypto != null) {
            fidoResultData = crypto.getFidoResultData();
            if (crypto.getSignature() != null) {
                semCryptoObject = new SemIrisManager.CryptoObject(crypto.getSignature());
            } else if (crypto.getCipher() != null) {
                semCryptoObject = new SemIrisManager.CryptoObject(crypto.getCipher());
            } else if (crypto.getMac() != null) {
                semCryptoObject = new SemIrisManager.CryptoObject(crypto.getMac());
            } else if (fidoResultData != null && fidoResultData.length > 0) {
                semCryptoObject = new SemIrisManager.CryptoObject((Signature)null);
                sdkLog.i(TAG, "SemIrisManager // authenticate - has Only requestData");
            } else {
                semCryptoObject = null;
                sdkLog.e(TAG, "SemIrisManager // authenticate - nothing");
            }
        } else {
            semCryptoObject = null;
            fidoResultData = null;
            sdkLog.e(TAG, "SemIrisManager // authenticate - cryptoObject is null");
        }

        // Forwards SemIrisManager callbacks to the caller's callback.
        SemIrisManager.AuthenticationCallback sCallback = new SemIrisManager.AuthenticationCallback() {
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                callback.onAuthenticationError(errMsgId, errString);
            }

            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.onAuthenticationHelp(helpMsgId, helpString);
            }

            public void onAuthenticationSucceeded(SemIrisManager.AuthenticationResult result) {

                SemIrisManager.CryptoObject crypto = result.getCryptoObject();

                SamsungIrisManager$CryptoObject cryptoObject;
                if (crypto != null) {
                    // The FIDO result comes from the authentication token, not from the crypto
                    // object, and is read only when a crypto object came back.
                    byte[] fidoResultData = result.getToken();
                    if (crypto.getSignature() != null) {
                        cryptoObject = new SamsungIrisManager$CryptoObject(crypto.getSignature(), fidoResultData);
                    } else if (crypto.getCipher() != null) {
                        cryptoObject = new SamsungIrisManager$CryptoObject(crypto.getCipher(), fidoResultData);
                    } else if (crypto.getMac() != null) {
                        cryptoObject = new SamsungIrisManager$CryptoObject(crypto.getMac(), fidoResultData);
                    } else if (fidoResultData != null) {
                        cryptoObject = new SamsungIrisManager$CryptoObject((Signature)null, fidoResultData);
                        sdkLog.i(TAG, "SemIrisManager // onAuthenticationSucceeded - has Only resultData");
                    } else {
                        cryptoObject = new SamsungIrisManager$CryptoObject((Signature)null, null);
                        sdkLog.e(TAG, "SemIrisManager // onAuthenticationSucceeded - nothing");
                    }
                } else {
                    cryptoObject = new SamsungIrisManager$CryptoObject((Signature)null, null);
                    sdkLog.e(TAG, "SemIrisManager // onAuthenticationSucceeded - cryptoObject is null");
                }

                SamsungIrisManager$AuthenticationResult authResult = new SamsungIrisManager$AuthenticationResult(cryptoObject);
                callback.onAuthenticationSucceeded(authResult);

            }

            public void onAuthenticationFailed() {
                callback.onAuthenticationFailed();
            }

        };

        // With no platform manager the callback gets the hardware-unavailable error, so callers
        // are not left waiting.
        if (mSemIrisManager != null) {
            mSemIrisManager.authenticate(semCryptoObject, cancel, sCallback, handler, fallbackView, fidoResultData);
        } else {
            sdkLog.e(TAG, "authenticate - mSemIrisManager is null");
            callback.onAuthenticationError(IrisManager.IRIS_ERROR_HW_UNAVAILABLE, "");
        }
    }


}
