package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.RemoteException;
import android.os.UserHandle;
import android.view.View;

import com.samsung.android.authfw.pass.sdk.AuthFwVersion;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.bio.fingerprint.SemFingerprintManager;

/**
 * A class for Fingerprint authenticator.<p> The service must be enabled by {@link #enableAuthenticator()} before performing actual
 * authentication.
 */
public class FingerprintManager implements Authenticator {

    /**
     * These codes are for reference only. Error and help codes from the underlying API are
     * forwarded to the listener unchanged, and no code is mapped here.
     */
    public static final int FINGERPRINT_ERROR_HW_NOT_PRESENT = 12;
    public static final int FINGERPRINT_ERROR_TEMPLATE_CORRUPTED = 1001;
    /**
     * Fingerprint acquisition info OK
     */
    public static final int FINGERPRINT_ACQUIRED_GOOD = 0;
    /**
     * Fingerprint acquisition info partial fingerprint
     */
    public static final int FINGERPRINT_ACQUIRED_PARTIAL = 1;
    /**
     * Fingerprint acquisition info insufficient (not enough area detected / too much motion)
     */
    public static final int FINGERPRINT_ACQUIRED_INSUFFICIENT = 2;
    /**
     * Fingerprint acquisition info imager is dirty
     */
    public static final int FINGERPRINT_ACQUIRED_IMAGER_DIRTY = 3;
    /**
     * Fingerprint acquisition info too slow
     */
    public static final int FINGERPRINT_ACQUIRED_TOO_SLOW = 4;
    /**
     * Fingerprint acquisition info too fast
     */
    public static final int FINGERPRINT_ACQUIRED_TOO_FAST = 5;
    /**
     * error in hardware
     */
    public static final int FINGERPRINT_ERROR_HW_UNAVAILABLE = 1;
    /**
     * error in processing
     */
    public static final int FINGERPRINT_ERROR_UNABLE_TO_PROCESS = 2;
    /**
     * error due to time out
     */
    public static final int FINGERPRINT_ERROR_TIMEOUT = 3;
    /**
     * error of storage space
     */
    public static final int FINGERPRINT_ERROR_NO_SPACE = 4;
    /**
     * operation is canceled. This is closely related to ({@link CancellationSignal}), so if fingerprint authentication is canceled,
     * this is called back.
     */
    public static final int FINGERPRINT_ERROR_CANCELED = 5;
    /**
     * error in too many wrong attempt. It is locked temporarily
     */
    public static final int FINGERPRINT_ERROR_LOCKOUT = 7;
    public static final int FINGERPRINT_ERROR_VENDOR = 8;
    /**
     * error in too many wrong attempt. It is locked permanently
     */
    public static final int FINGERPRINT_ERROR_LOCKOUT_PERMANENT = 9;
    /**
     * error : User canceled the operation
     */
    public static final int FINGERPRINT_ERROR_USER_CANCELED = 10;
    /**
     * error : there is no fingerprint registered
     */
    public static final int FINGERPRINT_ERROR_NO_FINGERPRINTS = 11;

    /**
     * Fingerprint sensor is located in not support state.
     */
    private static final int SENSOR_POSITION_NOT_SUPPORT = 0;

    /**
     * Fingerprint sensor is located in home key.
     */
    private static final int SENSOR_POSITION_HOME_KEY = 1;

    /**
     * Fingerprint sensor is located in in-display.
     */
    private static final int SENSOR_POSITION_IN_DISPLAY = 2;

    /**
     * Fingerprint sensor is located in rear.
     */
    private static final int SENSOR_POSITION_REAR = 3;

    /**
     * Fingerprint sensor is located in power key.
     */
    private static final int SENSOR_POSITION_POWER_KEY = 4;

    private static final String TAG = FingerprintManager.class.getSimpleName();

    private final Context mContext;
    private static FingerprintManager Instance = null;
    private final IFingerprintOperation mFingerprintOperation;
    /**
     * Set by startIdentify and cleared only by cancelIdentify. It is not cleared when
     * authentication ends on its own, so cancelIdentify can still return true after completion.
     */
    private CancellationSignal mCancellationSignal;


    private FingerprintManager(Context context) {
        mContext = context;
        // Below P, which here means N through O_MR1, the platform fingerprint API is used. P and
        // later use SemFingerprintManager. The choice is fixed for the life of the singleton.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            sdkLog.i(TAG, "Use Google API");
            mFingerprintOperation = new GoogleFingerprintOperation(context);
        } else {
            sdkLog.i(TAG, "Use SemFingerprint API");
            mFingerprintOperation = new SemFingerprintOperation(context);
        }
    }

    /**
     * Instantiates a new FingerprintManager object.
     *
     * @param context The application context.
     * @return the instance of FingerprintManager
     */
    public static FingerprintManager getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        // N and later only. On M or lower this returns null and caches nothing, so callers must
        // check for null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            sdkLog.e(TAG, "The android version is lower than N !!!");
            return null;
        }

        // The context from the first successful call is kept for the life of the instance.
        // Contexts passed in later calls are ignored.
        if (Instance == null) {
            Instance = new FingerprintManager(context);
        }

        return Instance;
    }

    /**
     * This is a helper to query if the hardware and driver of a FIDO authenticator is available on the device
     *
     * @return true if FIDO authenticators is supported by the device, otherwise false. Note that the value returned from the method
     * does not change (in a normal situation) until the system is rebooted, so the result can be cached by the caller.
     */
    @Override
    public boolean isSupported() {
        // Checks only the system feature flag. It does not check for enrolled fingerprints or for
        // registration with the pass service.
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * This is a helper to query if the hardware and driver of a FIDO authenticator is enabled on the device
     *
     * @return true if FIDO authenticators is enabled by the device, otherwise false.
     */
    @Override
    public boolean isEnabled() {
        try {
            // Enabled means the pass service's enabled list contains "Fingerprint". A
            // RemoteException gives false; other exceptions propagate.
            return PassConnector.getInstance().getPass(mContext).getEnabledAuthenticators().contains("Fingerprint");
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
        }
        return false;
    }

    /**
     * Enables Fingerprint authenticator which is necessary to perform FIDO operations.
     */
    @Override
    public void enableAuthenticator() {
        // Only a missing fingerprint feature throws. Registration failures are logged and
        // swallowed, so call isEnabled afterwards to confirm.
        if (!isSupported()) {
            throw new IllegalStateException("not support fingerprint authenticator");
        }

        try {
            PassService passService = PassService.getInstance(mContext);
            passService.registerAuthenticator("Fingerprint");
        } catch (Exception e) {
            sdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }

    /**
     * Performs a user authentication with registered fingerprint by system API. User authentication shows System UI where fingerprint
     * registration and recognition is conducted.
     *
     * @param previewView ui view including fingerprint preview at the moment. It can be null. Since fingerprint preview is not
     *                    supported, it does not affect fingerprint recognition.
     * @param listener    result callback of fingerprint recognition
     */
    @Override
    public void startIdentify(View previewView, Object listener) {
        sdkLog.i(TAG, "Start fingerprint authentication");

        if (previewView != null) {
            sdkLog.w(TAG, "not support fingerprint preview");
        }

        FingerprintAuthenticateListener callback;
        try {
            // A listener of the wrong type becomes IllegalArgumentException. Because this check
            // runs before the state check below, a wrong listener type is reported even on an
            // unsupported device.
            callback = (FingerprintAuthenticateListener) listener;
        } catch (ClassCastException e) {
            sdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }

        // isEnabled makes a remote call to the pass service on every start.
        if (mFingerprintOperation == null || !isSupported() || !isEnabled()) {
            throw new IllegalStateException("Not support fingerprint authentication");
        }

        // Each start replaces the stored signal. A signal from an earlier start can then no longer
        // be cancelled through cancelIdentify.
        mCancellationSignal = new CancellationSignal();
        mFingerprintOperation.authenticate(0, mCancellationSignal, callback);
    }


    /**
     * Cancels on-going Fingerprint authentication and releases UI.
     *
     * @return true if authentication is successfully canceled, otherwise false
     */
    @Override
    public boolean cancelIdentify() {
        sdkLog.w(TAG, "cancelIdentify");
        // Before the signal is cancelled, the most recent callback receives a synthetic
        // onAuthenticationError with code 51 and an empty string. This happens even when no signal
        // is held, so a listener can get this error after startIdentify was never called, or after
        // authenticate(), which stores no signal.
        mFingerprintOperation.isCanceled();
        // This returns true only while a signal from startIdentify is held. A second call returns
        // false, because the field is cleared here.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
            return true;
        }
        return false;
    }

    /**
     * This is a helper to query if the fingerprint sensor is displayed on the full screen.
     *
     * @return true if the fingerprint sensor is inside of full screen, otherwise false.
     * @throws IllegalStateException if the sensor position can't be determined
     */
    public boolean isInDisplaySensor() {
        // NOT_SUPPORT throws, and only IN_DISPLAY yields true. Home key, rear, power key or any
        // other value yields false. Below P the platform path always reports NOT_SUPPORT, so this
        // always throws there.
        int sensorPosition = mFingerprintOperation.getSensorPosition();
        if (sensorPosition == SENSOR_POSITION_NOT_SUPPORT) {
            throw new IllegalStateException("Not support in-display check api");
        }
        return sensorPosition == SENSOR_POSITION_IN_DISPLAY;
    }

    /**
     * Unlike startIdentify, there is no support or enabled check, and the signal is not stored.
     * The caller owns cancel. cancelIdentify can still send the code-51 error to this listener.
     */
    public void authenticate(int flags, CancellationSignal cancel,
                             FingerprintAuthenticateListener listener) {
        mFingerprintOperation.authenticate(flags, cancel, listener);
    }

    /**
     * Operation class for fingerprint.
     */
    interface IFingerprintOperation {

        boolean hasEnrolledFingerprints();

        boolean isSupportFingerprint();

        void isCanceled();

        void authenticate(int flags, CancellationSignal cancel,
                          FingerprintAuthenticateListener listener);

        /**
         * Gets physical position of fingerprint sensor which is installed in the device.<p> If there are multiple fingerprint sensors,
         * first fingerprint sensor are checked.
         *
         * @return fingerprint sensor position.
         */
        int getSensorPosition();
    }

    /**
     * Samsung fingerprint implementation class for fingerprint.
     */
    static final class SemFingerprintOperation implements IFingerprintOperation {
        /**
         * For example "FingerprintManager$SemFingerprintOperation".
         */
        static final String TAG = FingerprintManager.class.getSimpleName() + "$" + SemFingerprintOperation.class.getSimpleName();
        private static final String KEY_SENSOR_POSITION = "key_sensor_position";

        private SemFingerprintManager mSemFingerprintManager;
        private Context mContext;
        private SemFingerprintManager.AuthenticationCallback mAuthenticationCallback;

        SemFingerprintOperation(Context context) {
            mContext = context;
            mSemFingerprintManager = SemFingerprintManager.createInstance(context);
        }

        @Override
        public final boolean hasEnrolledFingerprints() {
            // The null checks in this class exist because createInstance's result is not checked
            // in the constructor.
            if (mSemFingerprintManager == null) {
                sdkLog.e(TAG, "hasEnrolledFingerprints - mSemFingerprintManager is null");
                return false;
            } else {
                return mSemFingerprintManager.hasEnrolledFingerprints();
            }
        }

        @Override
        public final boolean isSupportFingerprint() {
            if (mSemFingerprintManager == null) {
                sdkLog.e(TAG, "isSupportFingerprint - mSemFingerprintManager is null");
                return false;
            } else {
                // The manager is only null-checked. Support is then decided by the system feature
                // flag, not by the manager.
                return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
            }
        }

        @Override
        public final void isCanceled() {
            if (mAuthenticationCallback != null) {
                mAuthenticationCallback.onAuthenticationError(51, "");
            }
        }

        @Override
        public final void authenticate(int flags, CancellationSignal cancel,
                                       FingerprintAuthenticateListener listener) {
            sdkLog.w(TAG, "SemFingerprintOperation startIdentify");
            // Each call replaces the stored callback. isCanceled therefore reaches only the
            // listener of the most recent authenticate.
            mAuthenticationCallback = new SemFingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    sdkLog.w(TAG, "SemFingerprintOperation - onAuthenticationError");
                    listener.onAuthenticationError(errMsgId, errString);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    sdkLog.w(TAG, "SemFingerprintOperation - onAuthenticationHelp");
                    listener.onAuthenticationHelp(helpMsgId, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(SemFingerprintManager.AuthenticationResult result) {
                    sdkLog.w(TAG, "SemFingerprintOperation - onAuthenticationSucceeded");
                    listener.onAuthenticationSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    sdkLog.w(TAG, "SemFingerprintOperation - onAuthenticationFailed");
                    listener.onAuthenticationFailed();
                }
            };
            // With a null manager, this returns without any callback, so the listener never hears
            // back.
            if (mSemFingerprintManager != null) {
                // Authenticates for the calling user's id. The crypto object and the trailing
                // arguments are passed as null, and the flags argument is not used on this path.
                mSemFingerprintManager.authenticate(null, cancel, mAuthenticationCallback, null,
                    UserHandle.myUserId(), null);
            }
        }

        @Override
        public final int getSensorPosition() {
            try {
                // A pass service older than V30002 reports NOT_SUPPORT, which makes
                // isInDisplaySensor throw.
                if (AuthFwVersion.isNotSupportVersion(mContext, AuthFwVersion.V30002)) {
                    sdkLog.w(TAG, "Samsung pass doesn't support in-display check api");
                    return SENSOR_POSITION_NOT_SUPPORT;
                }

                // Reads key_sensor_position from the characteristics of authenticator 1. A missing
                // extra, like a RemoteException, gives NOT_SUPPORT.
                return PassConnector.getInstance().getPass(mContext).getAuthenticator(1).getCharacteristics().getIntExtra(KEY_SENSOR_POSITION,
                    SENSOR_POSITION_NOT_SUPPORT);
            } catch (RemoteException e) {
                sdkLog.w(TAG, "RemoteException : " + e.getMessage());
            }

            return SENSOR_POSITION_NOT_SUPPORT;
        }
    }


    /**
     * Google Fingerprint implementation class for fingerprint.
     */
    static final class GoogleFingerprintOperation implements IFingerprintOperation {
        /**
         * For example "FingerprintManager$GoogleFingerprintOperation".
         */
        static final String TAG = FingerprintManager.class.getSimpleName() + "$" + GoogleFingerprintOperation.class.getSimpleName();
        private android.hardware.fingerprint.FingerprintManager mGoogleFingerprintManager;
        private android.hardware.fingerprint.FingerprintManager.AuthenticationCallback mAuthenticationCallback;

        GoogleFingerprintOperation(Context context) {
            mGoogleFingerprintManager = (android.hardware.fingerprint.FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        }

        @Override
        public final boolean hasEnrolledFingerprints() {
            // There is no null check here, unlike the Sem path.
            return mGoogleFingerprintManager.hasEnrolledFingerprints();
        }

        @Override
        public final boolean isSupportFingerprint() {
            return mGoogleFingerprintManager.isHardwareDetected();
        }

        @Override
        public final void isCanceled() {
            if (mAuthenticationCallback != null) {
                mAuthenticationCallback.onAuthenticationError(51, "");
            }
        }

        @Override
        public final void authenticate(int flags, CancellationSignal cancel, FingerprintAuthenticateListener listener) {
            sdkLog.w(TAG, "GoogleFingerprintOperation authenticate");

            mAuthenticationCallback = new android.hardware.fingerprint.FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    sdkLog.w(TAG, "GoogleFingerprintOperation - onAuthenticationError");
                    listener.onAuthenticationError(errMsgId, errString);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    sdkLog.w(TAG, "GoogleFingerprintOperation - onAuthenticationHelp");
                    listener.onAuthenticationHelp(helpMsgId, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
                    sdkLog.w(TAG, "GoogleFingerprintOperation - onAuthenticationSucceeded");
                    listener.onAuthenticationSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    sdkLog.w(TAG, "GoogleFingerprintOperation - onAuthenticationFailed");
                    listener.onAuthenticationFailed();
                }
            };

            // The crypto object and handler are null. Flags are passed through, and startIdentify
            // always passes 0.
            mGoogleFingerprintManager.authenticate(null, cancel, flags, mAuthenticationCallback, null);
        }

        @Override
        public final int getSensorPosition() {
            // No sensor position is available on this path, so NOT_SUPPORT is always returned.
            sdkLog.w(TAG, "In-display check api is only permitted upper P OS");
            return SENSOR_POSITION_NOT_SUPPORT;
        }
    }

    /**
     * An interface for receiving recognition callback. If fingerprint is recognized by user, onAuthenticationSucceeded method in
     * {@link FingerprintAuthenticateListener} is called and if authentication is failed due to wrong fingerprint, onAuthenticationFailed
     * is called back. If error events like authentication count exceeding as many as preset, onAuthenticationError is called back.
     */
    public interface FingerprintAuthenticateListener {

        /**
         * Called when an unrecoverable error has been encountered and the operation is complete. For example, this can be invoked if
         * result cannot be authenticated, timeout is set, or authentication count is exceeded.
         *
         * @param errorCode Integer value to express error
         * @param errString String indicating the error message. Could be null or empty string according to detail of error.
         */
        void onAuthenticationError(int errorCode, CharSequence errString);

        /**
         * Called when a fingerprint is valid but not recognized. If this is called, you need to perform another fingerprint. For
         * example, this is invoked if fingerprint image is not enough due to various reasons like stain or moisture or fingerprint does
         * not match registered ones.
         */
        void onAuthenticationFailed();

        /**
         * Called when a recoverable problem is encountered during authentication, with a hint that can be shown to the user.
         *
         * @param helpCode   An integer identifying the error message.
         * @param helpString A human-readable string that can be shown in UI (beyond base onAuthenticationFailed-like class).
         */
        void onAuthenticationHelp(int helpCode, CharSequence helpString);

        /**
         * Called when a fingerprint is recognized.
         */
        void onAuthenticationSucceeded();
    }
}
