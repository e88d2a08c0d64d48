/*
 * Provides one shared entry point for iris authentication. It picks one of two backends when it is
 * first built: the camera SDK's SIrisManager below Android P, and the platform SemIrisManager from
 * P on. Each public method hands straight to that backend through IIrisOperation. In authenticate,
 * the backend converts this class's CryptoObject into its own crypto type and wraps the caller's
 * AuthenticationCallback. On success it converts the backend's result back into an
 * AuthenticationResult, so callers never touch either vendor type. The backend chosen first is
 * kept for the life of the singleton.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.bio.iris.SemIrisManager;
import com.samsung.android.camera.sdk.iris.SIris;
import com.samsung.android.camera.sdk.iris.SIrisManager;
import com.samsung.android.sdk.SsdkUnsupportedException;

import java.security.Signature;
import javax.crypto.Cipher;
import javax.crypto.Mac;

public class SamsungIrisManager {
    private final static String TAG = "SamsungIrisManager";

    /**
     * Final and set only in the constructor, so the backend cannot change once the singleton
     * exists.
     */
    private final IIrisOperation mIrisOperation;
    /**
     * Created on the first getInstance call and then reused; it holds the backend and, on the
     * SemIris path, the Context it was built with.
     */
    private static SamsungIrisManager INSTANCE;

    /**
     * Only the first call's Context is used to build the instance; later calls return the same
     * object whatever context they pass.
     */
    public static SamsungIrisManager getInstance(Context context) {
        if(INSTANCE == null) {
            INSTANCE = new SamsungIrisManager(context);
        }

        return INSTANCE;
    }

    private SamsungIrisManager(Context context) {
        // Chosen by the running API level: for example, API 27 gets SIrisOperation and API 28 or
        // higher gets SemIrisOperation.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            sdkLog.i(TAG, "Use SIris");
            mIrisOperation = new SIrisOperation(context);
        } else {
            sdkLog.i(TAG, "Use SemIris");
            mIrisOperation = new SemIrisOperation(context);
        }
    }

    public void setIrisViewType(int type) {
        mIrisOperation.setIrisViewType(type);
    }

    public boolean isHardwareDetected() {
        return mIrisOperation.isHardwareDetected();
    }

    public boolean hasEnrolledIris() {
        return mIrisOperation.hasEnrolledIris();
    }

    public Size getMinimumIrisViewSize() {
        return mIrisOperation.getMinimumIrisViewSize();
    }

    /**
     * Nothing is returned; every outcome reaches the caller through callback, translated back into
     * this class's types by the backend adapter.
     */
    public void authenticate(CryptoObject cryptoObject,
                             CancellationSignal cancel, int flags,
                             AuthenticationCallback callback, Handler handler,
                             View fallbackView) {
        mIrisOperation.authenticate(cryptoObject, cancel, flags, callback, handler, fallbackView);
    }

    /**
     * Callback structure provided to {@link SamsungIrisManager#authenticate}.
     */

    public static abstract class AuthenticationCallback {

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
        public void onAuthenticationSucceeded(AuthenticationResult result) { }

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

    /**
     * Container for the result of iris authentication.
     */
    public static class AuthenticationResult {
        /**
         * May hold an object whose primitive and data are all null; on success the adapters always
         * pass a non-null CryptoObject here, even when the backend returned none.
         */
        private CryptoObject mCryptoObject;

        public AuthenticationResult(CryptoObject crypto) {
            mCryptoObject = crypto;
        }

        public CryptoObject getCryptoObject() { return mCryptoObject; }

    }

    /** Crypto primitive and FIDO data passed to and returned from
     *  {@link SamsungIrisManager#authenticate}.
     */
    public static final class CryptoObject {
        /**
         * Each constructor sets exactly one of these three primitives and leaves the other two
         * null. Passing a null cast to Signature builds a data-only object that carries just the
         * FIDO bytes.
         */
        private Signature mSignature;
        private Cipher mCipher;
        private Mac mMac;
        private byte[] mFidoResultData;

        /**
         * Stores the array reference as given; nothing here copies or checks it, so null and empty
         * arrays are both kept.
         */
        public CryptoObject(Signature signature, byte[] fidoResultData) {
            mSignature = signature;
            mFidoResultData = fidoResultData;
        }

        public CryptoObject(Cipher cipher, byte[] fidoResultData) {
            mCipher = cipher;
            mFidoResultData = fidoResultData;
        }

        public CryptoObject(Mac mac, byte[] fidoResultData) {
            mMac = mac;
            mFidoResultData = fidoResultData;
        }


        public final Signature getSignature() { return mSignature; }
        public final Cipher getCipher() { return mCipher; }
        public final Mac getMac() {return mMac; }
        /**
         * Returns the stored array itself, so changes made by a caller are visible to anyone else
         * holding this object.
         */
        public final byte[] getFidoResultData() { return mFidoResultData; }
    }

    /**
     * Contract shared by both backend adapters; the outer class's public methods forward to it
     * with unchanged arguments.
     */
    interface IIrisOperation {
        void setIrisViewType(int type);
        boolean isHardwareDetected();
        boolean hasEnrolledIris();
        Size getMinimumIrisViewSize();
        void authenticate(CryptoObject crypto, CancellationSignal cancel,
                          int flags, AuthenticationCallback callback, Handler handler, View fallbackView);
    }

    /**
     * Adapter for the camera SDK backend, which carries the FIDO data inside its own crypto object
     * instead of as a separate argument.
     */
    static final class SIrisOperation implements IIrisOperation {
        static final String TAG = "SamsungIrisManager$SIrisOperation";

        private SIrisManager mSIrisManager;

        /**
         * If the camera SDK reports itself unsupported, the manager stays null; isHardwareDetected and
         * hasEnrolledIris then report false.
         */
        SIrisOperation(Context context) {
            SIris sIris = new SIris();
            try {
                // The SDK must initialise before the manager is built; if initialise throws, the
                // manager is never constructed and the catch leaves the field null.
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
        public final void authenticate(CryptoObject crypto, CancellationSignal cancel,
                                       int flags, AuthenticationCallback callback, Handler handler, View fallbackView) {
            SIrisManager.CryptoObject sCryptoObject;
            // The first non-null primitive wins, in the order signature, cipher, mac. For example,
            // an object holding only a Cipher and 32 bytes of data becomes a cipher-based SDK
            // object carrying those same bytes.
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
                    // The cast picks the Signature overload so the SDK object carries only the
                    // request bytes.
                    sCryptoObject = new SIrisManager.CryptoObject((Signature) null, fidoResultData);
                } else {
                    sCryptoObject = null;
                    sdkLog.e(TAG, "SIrisManager // authenticate - nothing");
                }
            } else {
                // With a null crypto object the backend is called without any primitive or FIDO
                // data.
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

                    // Maps back in the same precedence order as the request side, so a result
                    // keeps the kind of primitive that was sent.
                    SIrisManager.CryptoObject crypto = result.getCryptoObject();

                    CryptoObject cryptoObject;
                    if (crypto != null) {
                        byte[] fidoResultData = crypto.getFidoResultData();
                        if (crypto.getSignature() != null) {
                            cryptoObject = new CryptoObject(crypto.getSignature(), fidoResultData);
                        } else if (crypto.getCipher() != null) {
                            cryptoObject = new CryptoObject(crypto.getCipher(), fidoResultData);
                        } else if (crypto.getMac() != null) {
                            cryptoObject = new CryptoObject(crypto.getMac(), fidoResultData);
                        } else if (fidoResultData != null) {
                            // Unlike the request side, any non-null array is accepted here,
                            // including an empty one.
                            cryptoObject = new CryptoObject((Signature)null, fidoResultData);
                            sdkLog.i(TAG, "SIrisManager // onAuthenticationSucceeded - has Only resultData");
                        } else {
                            cryptoObject = new CryptoObject((Signature)null, null);
                            sdkLog.e(TAG, "SIrisManager // onAuthenticationSucceeded - nothing");
                        }
                    } else {
                        // Even with nothing returned, the caller gets a non-null CryptoObject
                        // whose getters all return null, so getCryptoObject on the result is never
                        // null.
                        cryptoObject = new CryptoObject((Signature)null, null);
                        sdkLog.e(TAG, "SIrisManager // onAuthenticationSucceeded - cryptoObject is null");
                    }

                    AuthenticationResult authResult = new AuthenticationResult(cryptoObject);
                    callback.onAuthenticationSucceeded(authResult);

                }

                @Override
                public void onAuthenticationFailed() {
                    callback.onAuthenticationFailed();
                }

                @Override
                public void onIRImage(byte[] byteArray, int width, int height) {
                    // IR frames pass through unchanged, with the width and height exactly as the
                    // SDK reports them.
                    callback.onIRImage(byteArray, width, height);
                }

            };

            // flags and fallbackView are passed to the SDK as given; all results come back through
            // sCallback.
            mSIrisManager.authenticate(sCryptoObject, cancel, flags, sCallback, handler, fallbackView);
        }

    }

    /**
     * Adapter for the platform iris manager, which keeps the crypto primitive and the FIDO bytes
     * apart and returns the result bytes as a token.
     */
    static final class SemIrisOperation implements IIrisOperation {
        static final String TAG = "SamsungIrisManager$SemIrisOperation";

        private SemIrisManager mSemIrisManager;
        private Context mContext;

        SemIrisOperation(Context context) {
            // Kept because getMinimumIrisViewSize needs it to look up the window service on every
            // call.
            mContext = context;
            // The null checks in the methods below cover the case where getInstance gives back no
            // manager.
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

        @Override
        public final Size getMinimumIrisViewSize() {
            // 16:9 area based on the shorter screen side, in whole density units.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            // Measures the default display each call, so a change in screen size or rotation
            // changes the result.
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getMetrics(displaymetrics);
            // Rounded to a whole factor so the division and the final multiplication both stay in
            // integers. For example, a density of 2.625 becomes 3.
            int density = Math.round(displaymetrics.density);
            int width = 0;
            int height = 0;

            // Uses the shorter side in either orientation, so portrait and landscape give the same
            // size.
            if (displaymetrics.widthPixels < displaymetrics.heightPixels) {
                width = displaymetrics.widthPixels / density;
                // Divides by 16/9 and truncates. For example, 1080 px at factor 3 gives width 360
                // and height (int)202.5 = 202, so the method returns 1080 x 606.
                height = (int) ((((float) width) / 1.7777778f));
            } else {
                width = displaymetrics.heightPixels / density;
                height = (int) ((((float) width) / 1.7777778f));
            }

            // Scaling back by the rounded factor can fall short of the exact pixel value, as in
            // the 606 rather than 607.5 above.
            return new Size(density * width, density * height);
        }

        @Override
        public final void authenticate(CryptoObject crypto, CancellationSignal cancel,
                                       int flags, AuthenticationCallback callback, Handler handler, View fallbackView) {
            SemIrisManager.CryptoObject semCryptoObject;
            byte[] fidoResultData;

            if (crypto != null) {
                fidoResultData = crypto.getFidoResultData();
                if (crypto.getSignature() != null) {
                    // The platform crypto object takes only the primitive; the FIDO bytes read
                    // above go to authenticate as its last argument.
                    semCryptoObject = new SemIrisManager.CryptoObject(crypto.getSignature());
                } else if (crypto.getCipher() != null) {
                    semCryptoObject = new SemIrisManager.CryptoObject(crypto.getCipher());
                } else if (crypto.getMac() != null) {
                    semCryptoObject = new SemIrisManager.CryptoObject(crypto.getMac());
                } else if (fidoResultData != null && fidoResultData.length > 0) {
                    // The cast selects the Signature overload, so the request bytes travel with no
                    // primitive. As on the SDK path, an empty array does not count as data.
                    semCryptoObject = new SemIrisManager.CryptoObject((Signature)null);
                    sdkLog.i(TAG, "SemIrisManager // authenticate - has Only requestData");
                } else {
                    semCryptoObject = null;
                    sdkLog.e(TAG, "SemIrisManager // authenticate - nothing");
                }
            } else {
                semCryptoObject = null;
                // Cleared so the platform call gets neither a crypto object nor request bytes.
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

                    CryptoObject cryptoObject;
                    if (crypto != null) {
                        // On this backend the result bytes come from the result's token, not from
                        // the crypto object, and they are read only when a crypto object is
                        // present.
                        byte[] fidoResultData = result.getToken();
                        if (crypto.getSignature() != null) {
                            cryptoObject = new CryptoObject(crypto.getSignature(), fidoResultData);
                        } else if (crypto.getCipher() != null) {
                            cryptoObject = new CryptoObject(crypto.getCipher(), fidoResultData);
                        } else if (crypto.getMac() != null) {
                            cryptoObject = new CryptoObject(crypto.getMac(), fidoResultData);
                        } else if (fidoResultData != null) {
                            cryptoObject = new CryptoObject((Signature)null, fidoResultData);
                            sdkLog.i(TAG, "SemIrisManager // onAuthenticationSucceeded - has Only resultData");
                        } else {
                            cryptoObject = new CryptoObject((Signature)null, null);
                            sdkLog.e(TAG, "SemIrisManager // onAuthenticationSucceeded - nothing");
                        }
                    } else {
                        // When the platform returns no crypto object, its token is never read and
                        // the caller gets an empty CryptoObject.
                        cryptoObject = new CryptoObject((Signature)null, null);
                        sdkLog.e(TAG, "SemIrisManager // onAuthenticationSucceeded - cryptoObject is null");
                    }

                    AuthenticationResult authResult = new AuthenticationResult(cryptoObject);
                    callback.onAuthenticationSucceeded(authResult);

                }

                // No IR image handler is forwarded from this adapter, so a caller's onIRImage is
                // not called on this path.
                public void onAuthenticationFailed() {
                    callback.onAuthenticationFailed();
                }

            };

            // With no platform manager the callback gets the hardware-unavailable error, so callers
            // are not left waiting.
            if (mSemIrisManager != null) {
                // The same sCallback handles every outcome; flags is not among the platform call's
                // arguments.
                mSemIrisManager.authenticate(semCryptoObject, cancel, sCallback, handler, fallbackView, fidoResultData);
            } else {
                sdkLog.e(TAG, "authenticate - mSemIrisManager is null");
                // The message is empty, so only the error code tells the caller what went wrong.
                // The error is delivered right away on the calling thread, not through handler.
                callback.onAuthenticationError(IrisManager.IRIS_ERROR_HW_UNAVAILABLE, "");
            }
        }


    }
}
