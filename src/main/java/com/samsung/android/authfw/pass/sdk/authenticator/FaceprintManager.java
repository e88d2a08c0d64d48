/*
 * Offers face authentication through the Authenticator interface by reaching an IFaceprintManager
 * on the pass service through PassConnector, and only when the service reports a pass version at
 * or above sFaceSupportVersion. startIdentify casts the caller's listener, fetches a challenge
 * from PassService and hands the service a FaceprintAuthenticateCallback binder. That callback
 * turns each service result, or the death of the service binder, into an Intent and posts an
 * AuthenticateResultRunner to the main looper. The runner dispatches on the OPERATION extra to the
 * caller's FaceprintAuthenticateListener. One process-wide instance keeps the Context from the
 * first getInstance call.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.samsung.android.authfw.pass.authenticator.IFaceprintAuthenticateListener;
import com.samsung.android.authfw.pass.authenticator.IFaceprintManager;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;

public class FaceprintManager implements Authenticator {
    public static final int FACE_ACQUIRED_FAKE = 4;
    public static final int FACE_ACQUIRED_GOOD = 0;
    public static final int FACE_ACQUIRED_INVALID = 2;
    public static final int FACE_ACQUIRED_LOW_QUALITY = 3;
    public static final int FACE_ACQUIRED_MISALIGNED = 7;
    public static final int FACE_ACQUIRED_TOO_BIG = 5;
    public static final int FACE_ACQUIRED_TOO_SMALL = 6;
    public static final int FACE_ERROR_CAMERA_FAILURE = 10003;
    public static final int FACE_ERROR_CAMERA_UNAVAILABLE = 10005;
    /**
     * Error codes; failures this class detects itself are reported with 2, the value of
     * FACE_ERROR_UNABLE_TO_PROCESS.
     */
    public static final int FACE_ERROR_CANCELED = 5;
    public static final int FACE_ERROR_LOCKOUT = 10001;
    public static final int FACE_ERROR_NO_SPACE = 4;
    public static final int FACE_ERROR_TIMEOUT = 3;
    public static final int FACE_ERROR_UNABLE_TO_PROCESS = 2;
    /**
     * Created on the first getInstance call with a non-null context; later calls return it
     * whatever context they pass.
     */
    private static FaceprintManager Instance = null;
    static final String TAG = "FaceprintManager";
    /**
     * Lowest getPassVersion() value for which the face manager is requested from the service.
     */
    private static final int sFaceSupportVersion = 20009;
    private final Context mContext;

    private FaceprintManager(Context context) {
        this.mContext = context;
    }

    /**
     * A null context throws IllegalArgumentException even when an instance already exists.
     */
    public static FaceprintManager getInstance(Context context) {
        if (context != null) {
            if (Instance == null) {
                Instance = new FaceprintManager(context);
            }
            return Instance;
        }
        throw new IllegalArgumentException("context is null");
    }

    /**
     * Returns null both when the service version is too low and when the Binder call fails, so
     * callers treat null as unsupported. Nothing is cached, so every call queries the service
     * again.
     */
    private IFaceprintManager getIFaceprintManager() {
        try {
            if (sFaceSupportVersion <= PassConnector.getInstance().getPass(this.mContext).getPassVersion()) {
                return PassConnector.getInstance().getPass(this.mContext).getFaceprintManager();
            }
            sdkLog.w(TAG, "not support face authentication");
            return null;
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return null;
        }
    }

    @Override
    public boolean isSupported() {
        // A missing manager and a RemoteException both give false rather than an exception.
        IFaceprintManager iFaceprintManager = getIFaceprintManager();
        if (iFaceprintManager == null) {
            sdkLog.e(TAG, "faceprintManager is null");
            return false;
        }
        try {
            return iFaceprintManager.isSupported();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean isEnabled() {
        IFaceprintManager iFaceprintManager = getIFaceprintManager();
        if (iFaceprintManager == null) {
            sdkLog.e(TAG, "faceprintManager is null");
            return false;
        }
        try {
            return iFaceprintManager.isEnabled();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }

    /**
     * Throws IllegalStateException only when unsupported; registration errors are just logged, so
     * a normal return does not prove registration.
     */
    @Override
    public void enableAuthenticator() {
        if (isSupported()) {
            try {
                PassService.getInstance(this.mContext).registerAuthenticator("Faceprint");
            } catch (Exception e) {
                sdkLog.e(TAG, "Exception : " + e.getMessage());
            }
        } else {
            throw new IllegalStateException("not support faceprint authenticator");
        }
    }

    @Override
    public void startIdentify(View view, Object listener) {
        sdkLog.i(TAG, "Start face authentication");
        // The view is never used; a non-null one only logs a warning.
        if (view != null) {
            sdkLog.w(TAG, "not support faceprint preview");
        }
        FaceprintAuthenticateListener faceprintListener;
        // A null listener passes the cast, and AuthenticateResultRunner then logs and drops every
        // result for it.
        try {
            faceprintListener = (FaceprintAuthenticateListener) listener;
        } catch (ClassCastException e) {
            sdkLog.e(TAG, "ClassCastException : " + e.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }
        IFaceprintManager iFaceprintManager = getIFaceprintManager();
        // isSupported and isEnabled each fetch the manager again; any of the three checks failing
        // gives the same IllegalStateException.
        if (iFaceprintManager == null || !isSupported() || !isEnabled()) {
            throw new IllegalStateException("Not support faceprint authentication");
        }
        try {
            // Constructing the callback registers it with PassConnector as a death recipient
            // before the identify request is sent.
            FaceprintAuthenticateCallback faceprintCallback =
                    new FaceprintAuthenticateCallback(this.mContext, faceprintListener);
            byte[] challenge = PassService.getInstance(this.mContext).getChallenge();
            // Logs only the challenge length, or n when it is null, never its bytes.
            sdkLog.i(TAG, "c " + (challenge == null ? "n" : challenge.length));
            iFaceprintManager.startIdentify(challenge, faceprintCallback);
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            // Unlike the query methods, which return false, a failed start is rethrown as
            // IllegalStateException with the RemoteException as cause.
            throw new IllegalStateException("faceprint authentication could not be started", e);
        }
    }

    @Override
    public boolean cancelIdentify() {
        sdkLog.w(TAG, "cancelIdentify");
        IFaceprintManager iFaceprintManager = getIFaceprintManager();
        if (iFaceprintManager == null) {
            return false;
        }
        try {
            return iFaceprintManager.cancelIdentify();
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
            return false;
        }
    }

    /**
     * Runs on the main looper and maps one result Intent to at most one listener call, keyed by
     * OPERATION: 0 success, 1 error, 2 help, 3 failure.
     */
    static class AuthenticateResultRunner implements Runnable {
        private final FaceprintAuthenticateListener mFaceprintAuthenticateListener;
        private final Intent mIntent;

        AuthenticateResultRunner(FaceprintAuthenticateListener listener, Intent intent) {
            this.mFaceprintAuthenticateListener = listener;
            this.mIntent = intent;
        }

        @Override
        public void run() {
            if (this.mFaceprintAuthenticateListener == null) {
                sdkLog.e(FaceprintManager.TAG, "FaceprintAuthenticateListener is null");
            } else if (this.mIntent == null) {
                sdkLog.e(FaceprintManager.TAG, "result is null");
                authenticationError(2, "");
            } else {
                // A missing OPERATION reads as -1 and falls to default, which reports error 2 with
                // an empty message. Example: OPERATION 1 with ERROR_CODE 10001 calls
                // onAuthenticationError(10001, ERROR_STRING).
                switch (this.mIntent.getIntExtra("OPERATION", -1)) {
                    case 0:
                        authenticationSucceeded(this.mIntent.getByteArrayExtra("WRAPPED_DATA"));
                        return;
                    case 1:
                        authenticationError(this.mIntent.getIntExtra("ERROR_CODE", -1), this.mIntent.getStringExtra("ERROR_STRING"));
                        return;
                    case 2:
                        authenticationHelp(this.mIntent.getIntExtra("HELP_CODE", -1), this.mIntent.getStringExtra("HELP_STRING"));
                        return;
                    case 3:
                        authenticateFailed();
                        return;
                    default:
                        sdkLog.e(FaceprintManager.TAG, "not support operation");
                        authenticationError(2, "");
                        return;
                }
            }
        }

        private void authenticationSucceeded(byte[] wrappedData) {
            // Success without WRAPPED_DATA becomes error 2, so the listener never receives a null
            // array.
            if (wrappedData == null) {
                sdkLog.e(FaceprintManager.TAG, "onAuthenticationSucceeded(null)");
                authenticationError(2, "");
                return;
            }
            sdkLog.i(FaceprintManager.TAG, "Face authentication success (" + wrappedData.length + ")");
            this.mFaceprintAuthenticateListener.onAuthenticationSucceeded(wrappedData);
        }

        private void authenticationError(int errorCode, String errString) {
            sdkLog.w(FaceprintManager.TAG, "onAuthenticationError(" + errorCode + ")");
            this.mFaceprintAuthenticateListener.onAuthenticationError(errorCode, errString);
        }

        private void authenticationHelp(int helpCode, String helpString) {
            sdkLog.w(FaceprintManager.TAG, "onAuthenticationHelp(" + helpCode + ")");
            this.mFaceprintAuthenticateListener.onAuthenticationHelp(helpCode, helpString);
        }

        private void authenticateFailed() {
            sdkLog.w(FaceprintManager.TAG, "onAuthenticationFailed()");
            this.mFaceprintAuthenticateListener.onAuthenticationFailed();
        }
    }

    /**
     * Binder object given to the service; it never calls the listener directly but posts to the
     * main thread, so listener code runs on the UI looper.
     */
    static class FaceprintAuthenticateCallback extends IFaceprintAuthenticateListener.Stub implements IBinder.DeathRecipient {
        private static final String OPERATION = "OPERATION";
        private static final int sOp_Error = 1;
        private static final int sOp_Fail = 3;
        private static final int sOp_Help = 2;
        private static final int sOp_Success = 0;
        private final FaceprintAuthenticateListener mFaceAuthenticateListener;
        private final Handler mHandler;

        FaceprintAuthenticateCallback(Context context, FaceprintAuthenticateListener listener) {
            this.mFaceAuthenticateListener = listener;
            this.mHandler = new Handler(Looper.getMainLooper());
            PassConnector.getInstance().addDeathRecipient(context, this);
        }

        @Override
        public void onAuthenticationResult(Intent result) {
            // A null result is replaced by a built error Intent (OPERATION 1, ERROR_CODE 2) so the
            // runner always has something to dispatch.
            if (result == null) {
                sdkLog.e(FaceprintManager.TAG, "result is null");
                result = new Intent();
                result.putExtra("OPERATION", 1);
                result.putExtra("ERROR_CODE", 2);
                result.putExtra("ERROR_STRING", "");
            }
            // Help (2) keeps the death recipient registered; success, error, failure and unknown
            // operations all unregister it.
            if (2 != result.getIntExtra("OPERATION", -1)) {
                PassConnector.getInstance().removeDeathRecipient(this);
            }
            this.mHandler.post(new AuthenticateResultRunner(this.mFaceAuthenticateListener, result));
        }

        @Override
        public void binderDied() {
            sdkLog.e(FaceprintManager.TAG, "binderDied");
            Intent result = new Intent();
            result.putExtra("OPERATION", 1);
            result.putExtra("ERROR_CODE", 2);
            result.putExtra("ERROR_STRING", "");
            this.mHandler.post(new AuthenticateResultRunner(this.mFaceAuthenticateListener, result));
        }
    }

    /**
     * Called on the main thread. Help may be followed by more calls; the other three come from
     * operations that unregister the death recipient.
     */
    public interface FaceprintAuthenticateListener {
        void onAuthenticationError(int errorCode, String errString);

        void onAuthenticationFailed();

        void onAuthenticationHelp(int helpCode, String helpString);

        void onAuthenticationSucceeded(byte[] wrappedData);
    }
}
