package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.RemoteException;
import android.util.Size;
import android.view.View;

import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.camera.sdk.iris.SIris;
import com.samsung.android.camera.sdk.iris.SIrisManager;
import com.samsung.android.sdk.SsdkUnsupportedException;

import java.security.Signature;

/**
 * The class provides FIDO specified iris authentication feature.
 *
 * @deprecated Replaced by {@link IrisManager}
 *
 */
@Deprecated
public class Iris {

    /**
     * Error codes are distinct values, but 3 and 5 are not defined here, so a listener can receive
     * a code with no named constant.
     */
    public static final int IRIS_ERROR_HW_UNAVAILABLE = 0;

    public static final int IRIS_ERROR_UNABLE_TO_PROCESS = 1;

    public static final int IRIS_ERROR_TIMEOUT = 2;

    public static final int IRIS_ERROR_CANCELED = 4;

    public static final int IRIS_ERROR_LOCKOUT = 6;

    public static final int IRIS_ERROR_START_IR_CAMERA_PREVIEW_FAIL = 7;

    public static final int IRIS_ERROR_OPEN_IR_CAMERA_FAIL = 8;

    public static final int IRIS_ERROR_EYE_SAFETY_TIMEOUT = 9;

    public static final int IRIS_ERROR_AUTH_VIEW_SIZE = 10;

    public static final int IRIS_ERROR_AUTH_WINDOW_TOKEN = 11;

    public static final int IRIS_ERROR_PROXIMITY_TIMEOUT = 12;

    public static final int IRIS_ERROR_EVICTED = 13;

    public static final int IRIS_ERROR_EVICTED_DUE_TO_VIDEO_CALL = 14;

    public static final int IRIS_ERROR_NO_EYE_DETECTED = 15;


    /** Iris help codes. */

    public static final int IRIS_ACQUIRED_GOOD = 0;

    public static final int IRIS_ACQUIRED_PARTIAL = 1;

    public static final int IRIS_ACQUIRED_INSUFFICIENT = 2;

    public static final int IRIS_ACQUIRED_MOVE_CLOSER = 3;

    public static final int IRIS_ACQUIRED_MOVE_FARTHER = 4;

    public static final int IRIS_ACQUIRED_MOVE_LEFT = 5;

    public static final int IRIS_ACQUIRED_MOVE_RIGHT = 6;

    public static final int IRIS_ACQUIRED_MOVE_UP = 7;

    public static final int IRIS_ACQUIRED_MOVE_DOWN = 8;

    public static final int IRIS_ACQUIRED_OPEN_EYES_WIDER = 9;

    public static final int IRIS_ACQUIRED_EYE_NOT_PRESENT = 10;

    public static final int IRIS_ACQUIRED_MOVE_SOMEWHERE_DARKER = 11;

    public static final int IRIS_ACQUIRED_CHANGE_YOUR_POSITION = 12;

    /**
     * These preview values overlap the help codes (5 is also IRIS_ACQUIRED_MOVE_LEFT), so they
     * must not be compared against help codes.
     */
    public static final int IRIS_VISIBLE_PREVIEW = 5;

    public static final int IRIS_INVISIBLE_PREVIEW = 4;

    static final String TAG;

    static {
        TAG = "Iris";
    }

    Context mContext;

    /**
     * Stays null until initialize runs, so every method that uses it requires initialize to be
     * called first.
     */
    private SIrisManager mSIrisManager;

    /**
     * Created with the object and initialized in initialize; its failure there does not stop the
     * SIrisManager field from being set.
     */
    private SIris mSIris = new SIris();

    /**
     * Initialize Iris manager. Must be called before using the Iris manager.
     *
     * @param context The applications context
     * @return true if iris hardware is supported and user enrolled, else false
     * @throws PassUnsupportedException the unsupported exception
     */
    public boolean initialize(Context context) throws PassUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        mContext = context;
        // The manager is obtained before the SDK check, so it is assigned even when initialize
        // later throws.
        mSIrisManager = SIrisManager.getSIrisManager(context);
        try {
            mSIris.initialize(context);
        } catch (SsdkUnsupportedException e) {
            sdkLog.e(TAG, "SsdkUnsupportedException : " + e.getMessage());
            // Only type 0 is treated as an unsupported device; any other type is logged and
            // ignored, and initialization carries on to the enrollment check.
            if (e.getType() == 0) {
                throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
            }
        }
        // The return value reports enrollment, not hardware support; use isHardwareDetected for
        // the latter.
        return hasEnrolledIris(context);
    }

    /**
     * Check iris hardware status
     *
     * @param context The applications context
     * @return true if iris hardware is supported, else false
     */
    public static boolean isHardwareDetected(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        return context.getPackageManager().hasSystemFeature("com.samsung.android.camera.iris");
    }

    /**
     * Returns true if any iris are enrolled.
     *
     * @param context The applications context
     * @return true if iris are enrolled
     */
    protected boolean hasEnrolledIris(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        try {
            // The query uses mContext, set by initialize, not the argument; the argument is only
            // checked for null. A RemoteException is reported as not enrolled.
            return PassConnector.getInstance().getPass(mContext).getEnabledAuthenticators().contains("Iris");
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns iris view minimum size
     *
     * @return iris view minimum size
     */
    public Size getMinimumIrisViewSize() {
        // Throws NullPointerException if initialize has not run, since mSIrisManager is still
        // null.
        return mSIrisManager.getMinimumIrisViewSize();
    }

    /**
     * Set iris preview view type
     *
     * @param type iris preview view type
     */
    public void setIrisViewType(int type) {
        mSIrisManager.setIrisViewType(type);
    }

    /**
     * Sets whether enable iris image callback
     *
     * @param enable whether enable iris image callback
     */
    public void enableIRImageCallback(boolean enable) {
        mSIrisManager.enableIRImageCallback(enable);
    }

    /**
     * Request authentication process
     *
     * @param challenge random challenge value
     * @param cancel object for stopping iris identify
     * @param listener iris authentication listener
     * @param view iris preview view
     */
    public void startIdentify(byte[] challenge, CancellationSignal cancel, IrisAuthenticateListener listener, View view) {

        if (challenge == null) {
            throw new IllegalArgumentException("Challenge is null");
        }
        if (cancel == null) {
            throw new IllegalArgumentException("CancellationSignal is null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (view == null) {
            throw new IllegalArgumentException("View is null");
        }

        // The version test comes first so that IntelligentScanManager is not queried on releases
        // older than JELLY_BEAN_MR2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && IntelligentScanManager.getInstance(mContext).isEnabled()) {
            // On this path the signal is not handed to the scan, so cancellation reaches it only
            // through this listener. On the other path the signal goes directly to authenticate.
            cancel.setOnCancelListener(new CancellationSignal.OnCancelListener() {
                @Override
                public void onCancel() {
                    sdkLog.w(TAG, "Cancel IntelligentScan");
                    IntelligentScanManager.getInstance(mContext).cancelIdentify();
                }
            });
            sdkLog.d(TAG, "Start IntelligentScan");
            IntelligentScanManager.getInstance(mContext).startIdentify(challenge, view, new IntelligentScanListener(this, listener));
        } else {
            sdkLog.i(TAG, "Start Iris authentication");
            // No Signature is supplied; the object carries only the challenge, and the FIDO result
            // data is read back from it on success.
            SIrisManager.CryptoObject cryptoObject = new SIrisManager.CryptoObject((Signature) null, challenge);
            // Flags are 0 and the handler is null; callbacks arrive through
            // AuthenticationCallback.
            mSIrisManager.authenticate(cryptoObject, cancel, 0, new AuthenticationCallback(this, listener), null, view);
        }
    }

    /**
     * Returns whether intelligent scan service is enabled.
     *
     * @return whether intelligent scan service is enabled
     */
    public boolean isIntelligentScan() {
        return IntelligentScanManager.getInstance(mContext).isEnabled();
    }

    /**
     * Callbacks for iris authentication
     *
     * @deprecated Replaced by {@link IrisManager.IrisAuthenticateListener}
     */
    public interface IrisAuthenticateListener {

        /**
         * Called when an unrecoverable error has been encountered and the operation is complete. No further callbacks will be made on this object.
         *
         * @param errorCode An integer identifying the error message
         * @param errString A human-readable error string that can be shown in UI
         */
        public void onAuthenticationError(int errorCode, CharSequence errString);

        /**
         * Called when a recoverable error has been encountered during authentication. The help string is provided to give the user guidance for what went wrong.
         *
         * @param helpCode An integer identifying the error message
         * @param helpString A human-readable string that can be shown in UI
         */
        public void onAuthenticationHelp(int helpCode, CharSequence helpString);

        /**
         * Called when a iris is valid and has been matched.
         *
         * @param result Result object
         */
        public void onAuthenticationSucceeded(byte[] result);

        /**
         * Called when a iris valid but not recognized.
         */
        public void onAuthenticationFailed();

        /**
         * Called when an event for the iris image has occurred.
         *
         * @param data the image of iris
         * @param width the width size of image
         * @param height the height size of image
         */
        public void onIRImage(byte[] data, int width, int height);
    }

    /**
     * Adapts SIrisManager callbacks to IrisAuthenticateListener; each override calls super before
     * forwarding, so the base behaviour runs first.
     */
    static final class AuthenticationCallback extends SIrisManager.AuthenticationCallback {
        final Iris iris;

        private final IrisAuthenticateListener mIrisAuthenticateListener;

        AuthenticationCallback(Iris iris, IrisAuthenticateListener listener) {
            this.iris = iris;
            mIrisAuthenticateListener = listener;
        }

        public final void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            sdkLog.w(TAG, "onAuthenticationError(" + errorCode + ")");
            mIrisAuthenticateListener.onAuthenticationError(errorCode, errString);
        }

        public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
            sdkLog.w(TAG, "onAuthenticationHelp(" + helpCode + ")");
            mIrisAuthenticateListener.onAuthenticationHelp(helpCode, helpString);
        }

        /**
         * A success without FIDO result data is delivered as onAuthenticationFailed, so the
         * listener never receives a null success array.
         */
        public final void onAuthenticationSucceeded(SIrisManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);

            byte[] adm = result.getCryptoObject().getFidoResultData();
            if (adm == null) {
                sdkLog.w(TAG, "onAuthenticationSucceeded(null)");
                mIrisAuthenticateListener.onAuthenticationFailed();
            } else {
                sdkLog.i(TAG, "Iris authentication success (" + adm.length + ")");
                mIrisAuthenticateListener.onAuthenticationSucceeded(adm);
            }
        }

        public final void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            sdkLog.w(TAG, "onAuthenticationFailed()");
            mIrisAuthenticateListener.onAuthenticationFailed();
        }

        /**
         * The image is forwarded without logging and without checking width or height.
         */
        public final void onIRImage(byte[] data, int width, int height) {
            super.onIRImage(data, width, height);
            mIrisAuthenticateListener.onIRImage(data, width, height);
        }
    }

    /**
     * Adapts intelligent scan callbacks, translating scan error and help codes into the Iris
     * constants above. Success and failure are passed through unchanged.
     */
    static class IntelligentScanListener implements IntelligentScanManager.AuthenticationListener {

        private final Iris mIris;

        private final IrisAuthenticateListener mIrisAuthenticateListener;

        IntelligentScanListener(Iris iris, IrisAuthenticateListener listener) {
            mIris = iris;
            mIrisAuthenticateListener = listener;
        }

        @Override
        public void onAuthenticationError(int errorCode, String errString) {
            mIrisAuthenticateListener.onAuthenticationError(getIrisErrorCode(errorCode), errString);
        }

        @Override
        public void onAuthenticationHelp(int helpCode, String helpString) {
            mIrisAuthenticateListener.onAuthenticationHelp(getIrisHelpCode(helpCode), helpString);
        }

        @Override
        public void onAuthenticationSucceeded(byte[] result) {
            mIrisAuthenticateListener.onAuthenticationSucceeded(result);
        }

        @Override
        public void onAuthenticationFailed() {
            mIrisAuthenticateListener.onAuthenticationFailed();
        }

        // Maps an intelligent scan error code to an iris error code.
        private int getIrisErrorCode(int errorCode) {
            int retval;
            // Examples: scan code 7 gives 0 (HW unavailable), 9 gives 8 (open IR camera fail), and
            // an unlisted code such as 2 gives 1 (unable to process).
            switch (errorCode) {
                case 1:
                case 4:
                case 6:
                case 7:
                    retval = IRIS_ERROR_HW_UNAVAILABLE;
                    break;

                case 3:
                    retval = IRIS_ERROR_TIMEOUT;
                    break;

                case 5:
                    retval = IRIS_ERROR_CANCELED;
                    break;

                case 8:
                case 9:
                    retval = IRIS_ERROR_OPEN_IR_CAMERA_FAIL;
                    break;

                // Every code not listed, including 0, falls back to IRIS_ERROR_UNABLE_TO_PROCESS,
                // so the listener always gets a defined Iris code.
                default:
                    retval = IRIS_ERROR_UNABLE_TO_PROCESS;
                    break;
            }
            sdkLog.d(TAG, "ErrorCode : " + errorCode + ", " + retval);
            return retval;
        }

        // Maps an intelligent scan help code to an iris help code.
        private int getIrisHelpCode(int helpCode) {
            int retval;

            // Scan help codes are numbered differently from the Iris ones: scan 1 becomes 11 (move
            // somewhere darker) and scan 6 becomes 3 (move closer).
            switch (helpCode) {
                case 0:
                    retval = IRIS_ACQUIRED_GOOD;
                    break;

                case 1:
                    retval = IRIS_ACQUIRED_MOVE_SOMEWHERE_DARKER;
                    break;

                case 2:
                    retval = IRIS_ACQUIRED_MOVE_UP;
                    break;

                case 3:
                    retval = IRIS_ACQUIRED_MOVE_DOWN;
                    break;

                case 4:
                    retval = IRIS_ACQUIRED_MOVE_LEFT;
                    break;

                case 5:
                    retval = IRIS_ACQUIRED_MOVE_RIGHT;
                    break;

                case 6:
                    retval = IRIS_ACQUIRED_MOVE_CLOSER;
                    break;

                case 7:
                    retval = IRIS_ACQUIRED_MOVE_FARTHER;
                    break;

                case 8:
                    retval = IRIS_ACQUIRED_OPEN_EYES_WIDER;
                    break;

                // Unknown help codes become IRIS_ACQUIRED_CHANGE_YOUR_POSITION (12). PARTIAL,
                // INSUFFICIENT and EYE_NOT_PRESENT are never produced by this mapping.
                default:
                    retval = IRIS_ACQUIRED_CHANGE_YOUR_POSITION;
                    break;
            }
            sdkLog.d(TAG, "HelpCode : " + helpCode + ", " + retval);
            return retval;
        }
    }
}
