package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.samsung.android.authfw.pass.authenticator.IFaceprintManager;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;

/**
 * Face authenticator backed by the remote IFaceprintManager; the singleton keeps the first context
 * it was given.
 */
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
    public static final int FACE_ERROR_CANCELED = 5;
    public static final int FACE_ERROR_LOCKOUT = 10001;
    public static final int FACE_ERROR_NO_SPACE = 4;
    public static final int FACE_ERROR_TIMEOUT = 3;
    public static final int FACE_ERROR_UNABLE_TO_PROCESS = 2;
    /**
     * Not synchronized, so concurrent first calls can each build an instance; later contexts are
     * ignored.
     */
    private static FaceprintManager Instance = null;
    static final String TAG = "FaceprintManager";
    private static final int sFaceSupportVersion = 20009;
    private final Context mContext;

    private FaceprintManager(Context context) {
        this.mContext = context;
    }

    public static FaceprintManager getInstance(Context context) {
        if (context != null) {
            if (Instance == null) {
                Instance = new FaceprintManager(context);
            }
            return Instance;
        }
        throw new IllegalArgumentException("context is null");
    }

    private IFaceprintManager getIFaceprintManager() {
        try {
            // Face calls need pass version 20009 or later; below that, and on RemoteException,
            // this returns null and callers treat null as unsupported.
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

    @Override
    public void enableAuthenticator() {
        // Throws IllegalStateException when face is unsupported, but a failure while registering
        // is only logged.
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
        // A preview view is accepted but unused; only a warning is logged.
        if (view != null) {
            sdkLog.w(TAG, "not support faceprint preview");
        }
        FaceprintManager$FaceprintAuthenticateListener faceprintListener;
        try {
            // Passing an object of the wrong type gives IllegalArgumentException rather than
            // ClassCastException.
            faceprintListener = (FaceprintManager$FaceprintAuthenticateListener) listener;
        } catch (ClassCastException e2) {
            sdkLog.e(TAG, "ClassCastException : " + e2.getMessage());
            throw new IllegalArgumentException("listener class is invalid");
        }
        IFaceprintManager iFaceprintManager = getIFaceprintManager();
        // The manager is fetched more than once here (isSupported and isEnabled fetch it again),
        // so each check makes its own remote calls.
        if (iFaceprintManager == null || !isSupported() || !isEnabled()) {
            throw new IllegalStateException("Not support faceprint authentication");
        }
        try {
            FaceprintManager$FaceprintAuthenticateCallback faceprintCallback =
                    new FaceprintManager$FaceprintAuthenticateCallback(this.mContext, faceprintListener);
            byte[] challenge = PassService.getInstance(this.mContext).getChallenge();
            String str = TAG;
            StringBuilder append = new StringBuilder().append("c ");
            // Only the challenge length, or "n" when it is null, is logged, never its bytes.
            Object obj = challenge == null ? "n" : Integer.valueOf(challenge.length);
            sdkLog.i(str, append.append(obj).toString());
            iFaceprintManager.startIdentify(challenge, faceprintCallback);
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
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
}
