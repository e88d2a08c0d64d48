/*
 * Exposes iris authentication through the Authenticator interface and routes each identify request
 * either to the intelligent scan service or to the platform iris manager, depending on whether
 * intelligent scan is enabled. One shared instance holds the cancellation signal and callback of
 * the pending platform session. startIdentify sets them, and cancelIdentify or the callback's
 * error and success events clear them. On the intelligent scan path, a listener adapter translates
 * that service's error and help codes into this class's iris codes before forwarding to the
 * caller's listener, so callers see one listener type on both paths.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.RemoteException;
import android.util.Size;
import android.view.View;

import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;

import java.security.Signature;

/**
 * The class provides FIDO specified iris authentication feature.
 */
public class IrisManager implements Authenticator {
    /**
     * Created on the first getInstance call and returned unchanged afterwards, so the context from
     * that first call is the one every later caller uses.
     */
    static private IrisManager Instance;
    static final String TAG;

    static {
        TAG = "IrisManager";
    }
    
    /* Iris error codes. */
    public static final int IRIS_ERROR_HW_UNAVAILABLE = 0;
    /**
     * Error codes handed to IrisAuthenticateListener.onAuthenticationError. Values 3 and 5 are not
     * defined here, and the intelligent scan mapping below produces only five of these codes.
     */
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

    /* Iris help codes. */
    public static final int IRIS_ACQUIRED_GOOD = 0;
    /**
     * Help codes handed to IrisAuthenticateListener.onAuthenticationHelp. On the intelligent scan
     * path they come from getIrisHelpCode, which never yields PARTIAL, INSUFFICIENT or
     * EYE_NOT_PRESENT.
     */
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
     * Non-null only while a platform session started by startIdentify is pending. cancelIdentify
     * uses it to decide whether there is anything to cancel.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Identifies the current platform session. A callback clears the manager's state only if it is
     * still this object, so a stale callback cannot wipe a newer session.
     */
    private IrisAuthenticateCallback mIrisAuthenticateCallback;
    
    /**
     * A listener for the current iris events. 
     *
     */
    public interface IrisAuthenticateListener {
        /*
         * Called when an unrecoverable error has been encountered and the operation is complete. No further callbacks will be made on this object.
         * @param errorCode An integer identifying the error message
         * @param errorMsg A human-readable error message that can be shown in UI
         */
        public void onAuthenticationError(int errorCode, CharSequence errorMsg);
        
        /**
         * Called when a recoverable error has been encountered during authentication. The help string is provided to give the user guidance for what went wrong.
         *
         * @param helpCode An integer identifying the error message
         * @param helpMsg A human-readable error message that can be shown in UI
         */
        public void onAuthenticationHelp(int helpCode, CharSequence helpMsg);
        
        /**
         * Called when an iris is valid and has been matched.
         *
         * @param result The authentication key
         */
        public void onAuthenticationSucceeded(byte[] result);

        /**
         * Called when an iris is valid but not recognized.
         */
        public void onAuthenticationFailed();
    }
    
    private final Context mContext;
    private final SamsungIrisManager mSamsungIrisManager;
    
    /**
     * Private, so instances come only from getInstance. The platform iris manager is looked up
     * once here and kept for the singleton's lifetime.
     */
    private IrisManager(Context context) {
        mContext = context;
        mSamsungIrisManager = SamsungIrisManager.getInstance(context);
    }
    
    /**
     * Get IrisManager instance
     *
     * @param context The applications context
     * @return {@link IrisManager} class instance
     * @throws IllegalArgumentException if input argument is invalid
     */
    public static IrisManager getInstance(Context context) {
        
        // A null context is rejected even when the singleton already exists, although an existing
        // instance would ignore the argument.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        
        if (Instance == null) {
            Instance = new IrisManager(context);
        }
        return Instance;  
    }

    @Override
    public boolean isSupported() {
        // Support means only that the device reports the iris camera feature. It says nothing
        // about whether the Pass service has iris enabled.
        return mContext.getPackageManager().hasSystemFeature("com.samsung.android.camera.iris");
    }
    
    @Override
    public boolean isEnabled() {
        try {
            // Enabled means the Pass service lists "Iris" among its enabled authenticators. A
            // RemoteException from that call is logged and reported as not enabled.
            return PassConnector.getInstance().getPass(mContext).getEnabledAuthenticators().contains("Iris");
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }
    
    @Override
    public void enableAuthenticator() {
        
        // Unsupported devices get an IllegalStateException before any registration attempt.
        if (!isSupported()) {
            throw new IllegalStateException("not support fingerprint authenticator");
        }
        
        // Any failure while registering is logged and swallowed, so the caller cannot tell from
        // this method whether registration succeeded.
        try {
            PassService.getInstance(mContext).registerAuthenticator("Iris");
        } catch (Exception e) {
            sdkLog.e(TAG, "Exception : " + e.getMessage());
        }
    }
    
    /**
     * Returns iris view minimum size
     *
     * @return iris view minimum size
     */
    public Size getMinimumIrisViewSize() {
        return mSamsungIrisManager.getMinimumIrisViewSize();
    }
    
    @Override
    public void startIdentify(View view, Object listener) {

        IrisAuthenticateListener irisAuthenticateListener;
        
        try {
            // A wrongly typed listener is reported as IllegalArgumentException. A null listener
            // passes the cast, so it is not rejected here.
            irisAuthenticateListener = (IrisAuthenticateListener)listener;
        } catch (ClassCastException e) {
            sdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }

        
        // Intelligent scan takes precedence whenever it is enabled. On that path, this method does
        // not check support or enablement, does not fetch a challenge and does not touch the
        // session fields.
        if (IntelligentScanManager.getInstance(mContext).isEnabled()) {
            IntelligentScanManager.getInstance(mContext).startIdentify(view, new IntelligentScanListener(this, irisAuthenticateListener));
        } else {
            sdkLog.i(TAG, "Start Iris authentication");
            // The platform path needs the manager, the device feature and Pass enablement. If any
            // is missing, no session starts.
            if (mSamsungIrisManager == null || !isSupported() || !isEnabled()) {
                throw new IllegalStateException("Not support iris authentication");
            }
            
            // The Pass challenge goes into a CryptoObject with a null Signature. On success, the
            // FIDO result data is read back from that same crypto object.
            byte [] challenge = PassService.getInstance(mContext).getChallenge();
            
            // Only the challenge length, or "n" for null, is logged, never its bytes.
            sdkLog.i(TAG, "c " + (challenge == null ? "n" : challenge.length));

            SamsungIrisManager.CryptoObject cryptoObject = new SamsungIrisManager.CryptoObject((Signature) null, challenge);
            
            // A new signal and callback replace any earlier ones without cancelling them. The
            // earlier callback's finish then sees it is no longer current and leaves these fields
            // alone.
            mCancellationSignal = new CancellationSignal();
            mIrisAuthenticateCallback = new IrisAuthenticateCallback(this, irisAuthenticateListener);
            mSamsungIrisManager.authenticate(cryptoObject, mCancellationSignal, 0, mIrisAuthenticateCallback, null, view);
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
    
    @Override
    public boolean cancelIdentify() {
        sdkLog.w(TAG, "cancelIdentify");
        
        // Cancellation is routed by the same intelligent scan flag as startIdentify, so both calls
        // must see the same flag value to reach the same service.
        if (IntelligentScanManager.getInstance(mContext).isEnabled()) {
            return IntelligentScanManager.getInstance(mContext).cancelIdentify();
        } else {
            if (mCancellationSignal != null) {
                // The fields are copied and cleared before the listener is told. When the
                // callback's finish runs inside onAuthenticationError, it sees no current session
                // and changes nothing. A listener that calls cancelIdentify again gets false
                // instead of a second cancel. The listener receives IRIS_ERROR_CANCELED with an
                // empty message.
                IrisAuthenticateCallback callback = mIrisAuthenticateCallback;
                CancellationSignal signal = mCancellationSignal;
                mIrisAuthenticateCallback = null;
                mCancellationSignal = null;
                if (callback != null) {
                    // The listener of a pending session is told it was cancelled before the
                    // signal is cancelled.
                    callback.onAuthenticationError(IRIS_ERROR_CANCELED, "");
                }
                // The method returns true only when a platform session was pending. Otherwise it
                // returns false without touching the signal.
                signal.cancel();
                return true;
            }
            
            return false;
        }
    }
    
    /**
     * Adapts platform iris callbacks to the caller's listener. Error and success end the session
     * by clearing the manager's fields, while help and failed events leave it running.
     */
    static class IrisAuthenticateCallback extends SamsungIrisManager.AuthenticationCallback {
        private final IrisManager mIrisManager;
        private final IrisAuthenticateListener mIrisAuthenticateListener;
        
        IrisAuthenticateCallback(IrisManager irisManager, IrisAuthenticateListener lister) {
            mIrisManager = irisManager;
            mIrisAuthenticateListener = lister;
        }
        
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            sdkLog.w(TAG, "onAuthenticationError(" + errorCode + ")");
            // State is cleared before the listener runs, so a listener that calls cancelIdentify
            // sees no pending session and one that calls startIdentify keeps its new session.
            finish();
            mIrisAuthenticateListener.onAuthenticationError(errorCode, errString);
        }

        private void finish() {
            // The identity check keeps a late event from an older session from clearing the fields
            // of a session started after it.
            if (mIrisManager.mIrisAuthenticateCallback == this) {
                mIrisManager.mIrisAuthenticateCallback = null;
                mIrisManager.mCancellationSignal = null;
            }
        }
        
        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            sdkLog.w(TAG, "onAuthenticationHelp(" + helpCode + ")");
            // Help is guidance during a running session, so the session fields stay set.
            mIrisAuthenticateListener.onAuthenticationHelp(helpCode, helpString);
        }
        
        @Override
        public void onAuthenticationSucceeded(SamsungIrisManager.AuthenticationResult result) {
            
            // A match without FIDO result data is turned into error code 1
            // (IRIS_ERROR_UNABLE_TO_PROCESS) with an empty message. That goes through
            // onAuthenticationError, so it also ends the session and the listener never sees
            // success.
            byte[] adm = result.getCryptoObject().getFidoResultData();
            if (adm == null) {
                sdkLog.w(TAG, "onAuthenticationSucceeded(null)");
                onAuthenticationError(1, "");
            } else {
                sdkLog.i(TAG, "Iris authentication success (" + adm.length + ")");
                finish();
                mIrisAuthenticateListener.onAuthenticationSucceeded(adm);
            }
        }
        
        @Override
        public void onAuthenticationFailed() {
            sdkLog.w(TAG, "onAuthenticationFailed()");
            // A valid but unrecognised iris does not end the session. The fields stay set and
            // cancelIdentify still works.
            mIrisAuthenticateListener.onAuthenticationFailed();
        }
    }
    
    /**
     * Forwards intelligent scan events to the caller's listener. Error and help codes are
     * translated, while message strings and success bytes pass through unchanged. It never reads
     * or clears the manager's session fields.
     */
    static class IntelligentScanListener implements IntelligentScanManager.AuthenticationListener {
        
        private final IrisManager mIrisManager;
        private final IrisAuthenticateListener mIrisAuthenticateListener;

        IntelligentScanListener(IrisManager irisManager, IrisAuthenticateListener lister) {
            mIrisManager = irisManager;
            mIrisAuthenticateListener = lister;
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
            // For example, service code 8 or 9 becomes IRIS_ERROR_OPEN_IR_CAMERA_FAIL (8), code 5
            // becomes IRIS_ERROR_CANCELED (4), and an unlisted code such as 2 falls to
            // IRIS_ERROR_UNABLE_TO_PROCESS (1).
            int retval;
            switch (errorCode)
            {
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
                default:
                    retval = IRIS_ERROR_UNABLE_TO_PROCESS;
                    break;
            }
            // Both the incoming and the mapped code are logged, so a mismatch between the two
            // numbering schemes can be traced.
            sdkLog.d(TAG, "ErrorCode : " + errorCode + ", " + retval);
            return retval;
        }
        
        // Maps an intelligent scan help code to an iris help code.
        private int getIrisHelpCode(int helpCode) {
            // The initial 0 is always overwritten, because every branch, including the default,
            // assigns retval.
            int retval = 0;
            
            switch (helpCode)
            {
                case 0:
                    retval = IRIS_ACQUIRED_GOOD;
                    break;
                    
                case 1:
                    // Service help code 1 maps to IRIS_ACQUIRED_MOVE_SOMEWHERE_DARKER (11), so the
                    // numbers differ between the two schemes even where a case exists.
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

                default:
                    // Any code outside 0 to 8, for example 9 or a negative value, becomes
                    // IRIS_ACQUIRED_CHANGE_YOUR_POSITION (12).
                    retval = IRIS_ACQUIRED_CHANGE_YOUR_POSITION;
                    break;
            }
            sdkLog.d(TAG, "HelpCode : " + helpCode + ", " + retval);
            return retval;
        }
    }
}
