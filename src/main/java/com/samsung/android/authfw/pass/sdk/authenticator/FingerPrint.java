/*
 * Wraps SpassFingerprint to run fingerprint identification and pass its events to a
 * FingerPrintAuthenticateListener. initialize must run first: it creates SpassFingerprint,
 * initializes Spass, builds the one internal IdentifyListener and reports whether the pass service
 * lists Fingerprint among its enabled authenticators. startIdentify and startIdentifyWithDialog
 * store the caller's listener in mAuthenticateListener, which the internal listener reads at each
 * event, so a later start changes where events go. onFinished statuses 9, 13 and 100 are reported
 * as 16.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pass.Spass;
import com.samsung.android.sdk.pass.SpassFingerprint;

@Deprecated
public class FingerPrint {
    /**
     * Status values sent to onFinished; 16 also covers the statuses that onFinished folds into it.
     */
    public static final int STATUS_AUTHENTIFICATION_FAILED = 16;
    public static final int STATUS_AUTHENTIFICATION_SUCCESS = 0;
    public static final int STATUS_OPERATION_DENIED = 51;
    public static final int STATUS_QUALITY_FAILED = 12;
    public static final int STATUS_SENSOR_FAILED = 7;
    public static final int STATUS_TIMEOUT_FAILED = 4;
    public static final int STATUS_USER_CANCELLED = 8;
    static final String TAG = "FingerPrint";
    private static boolean mIsHardwareDetected = false;
    /**
     * Read by the internal listener when each event arrives; null until a start method sets it.
     */
    FingerPrintAuthenticateListener mAuthenticateListener;
    private SpassFingerprint.IdentifyListener mFingerPrintListener;
    private SpassFingerprint mSpassFingerPrint;
    private Spass mSpass = new Spass();

    /**
     * Returns false when Fingerprint is not listed as enabled, without failing. A
     * SsdkUnsupportedException of type 0 becomes PassUnsupportedException; other types are only
     * logged and setup continues.
     */
    public boolean initialize(Context context) throws PassUnsupportedException {
        boolean hasEnrolled = true;
        if (context != null) {
            this.mSpassFingerPrint = new SpassFingerprint(context);
            try {
                this.mSpass.initialize(context);
            } catch (SsdkUnsupportedException e) {
                sdkLog.e(TAG, "SsdkUnsupportedException : " + e.getMessage());
                if (e.getType() == 0) {
                    throw new PassUnsupportedException(PassUnsupportedException.DEVICE_NOT_SUPPORTED);
                }
            }
            this.mFingerPrintListener = FingerPrintListener();
            if (!hasEnrolledFinger(context)) {
                hasEnrolled = false;
            }
            return hasEnrolled;
        }
        throw new IllegalArgumentException("context is null");
    }

    @SuppressLint({"InlinedApi"})
    public static boolean isHardwareDetected(Context context) {
        if (context != null) {
            return context.getPackageManager().hasSystemFeature("android.hardware.fingerprint");
        }
        throw new IllegalArgumentException("context is null");
    }

    protected boolean hasEnrolledFinger(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        boolean hasEnrolledFinger = false;
        try {
            // A RemoteException leaves the result false, so an unreachable service reads as not
            // enrolled.
            if (PassConnector.getInstance().getPass(context).getEnabledAuthenticators().contains("Fingerprint")) {
                hasEnrolledFinger = true;
            }
        } catch (RemoteException e) {
            sdkLog.e(TAG, "RemoteException : " + e.getMessage());
        }
        return hasEnrolledFinger;
    }

    /**
     * Needs initialize first, since mSpassFingerPrint is set there.
     */
    public void cancelIdentify() {
        sdkLog.w(TAG, "cancelIdentify");
        this.mSpassFingerPrint.cancelIdentify();
    }

    public void startIdentify(FingerPrintAuthenticateListener listener) {
        sdkLog.i(TAG, "Start fingerprint authentication");
        // The listener is stored before identification starts, so the first event finds it.
        if (listener != null) {
            this.mAuthenticateListener = listener;
            this.mSpassFingerPrint.startIdentify(this.mFingerPrintListener);
            return;
        }
        throw new IllegalArgumentException("listener is null");
    }

    @Deprecated
    public void startIdentifyWithDialog(Context context, FingerPrintAuthenticateListener fingerListener) {
        sdkLog.i(TAG, "Start fingerprint authentication with dialog ");
        this.mAuthenticateListener = fingerListener;
        // The false argument is passed unchanged to SpassFingerprint.startIdentifyWithDialog.
        this.mSpassFingerPrint.startIdentifyWithDialog(context, this.mFingerPrintListener, false);
    }

    public String getGuideForPoorQuality() {
        return this.mSpassFingerPrint.getGuideForPoorQuality();
    }

    private SpassFingerprint.IdentifyListener FingerPrintListener() {
        return new SpassFingerprint.IdentifyListener() {
            @Override
            public void onFinished(int eventStatus) {
                sdkLog.i(FingerPrint.TAG, "fingerprint authentication finished (" + eventStatus + ")");
                // Example: status 13 reaches the caller as 16, while status 8 passes through
                // unchanged as STATUS_USER_CANCELLED.
                switch (eventStatus) {
                    case 9:
                    case 13:
                    case 100:
                        FingerPrint.this.mAuthenticateListener.onFinished(16);
                        return;
                    default:
                        FingerPrint.this.mAuthenticateListener.onFinished(eventStatus);
                        return;
                }
            }

            @Override
            public void onReady() {
                // The remaining events are forwarded one-to-one with no change.
                FingerPrint.this.mAuthenticateListener.onReady();
            }

            @Override
            public void onStarted() {
                FingerPrint.this.mAuthenticateListener.onStarted();
            }

            @Override
            public void onCompleted() {
                FingerPrint.this.mAuthenticateListener.onCompleted();
            }
        };
    }

    public interface FingerPrintAuthenticateListener {
        void onCompleted();

        void onFinished(int status);

        void onReady();

        void onStarted();
    }
}
