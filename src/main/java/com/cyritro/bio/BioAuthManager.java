/*
 * Wraps the Pass SDK's PassService: the constructor initializes it, checks its version and state,
 * and then starts an operation, confirms the account, or goes through the license and enrollment
 * steps. One listener of each kind is built up front, each given this manager. startOperation
 * records the authenticator type and operation code that every later report carries. onPrepared
 * starts fingerprint identification with a dialog fragment, or iris identification.
 * onAuthenticated and cancelAuthentication report integer result codes, with messages from
 * BioErrorMessages, through AuthCallback.onResult.
 */
package com.cyritro.bio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.authenticator.FingerPrint;
import com.samsung.android.authfw.pass.sdk.authenticator.FingerprintManager;
import com.samsung.android.authfw.pass.sdk.authenticator.FingerprintManager.FingerprintAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.authenticator.Iris;
import com.samsung.android.authfw.pass.sdk.authenticator.IrisManager;
import com.samsung.android.authfw.pass.sdk.authenticator.IrisManager.IrisAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

public class BioAuthManager {
    /**
     * Evaluates to "PassSvc_BioAuthManager".
     */
    static final String TAG = "PassSvc_" + BioAuthManager.class.getSimpleName();

    /**
     * Used for the SDK singletons, the progress dialog and starting activities. Fingerprint
     * identification casts it to FragmentActivity, so a plain Context there ends in code 255.
     */
    Context context = null;
    /**
     * May be null; every report checks it first, so with no callback results are silently dropped.
     */
    AuthCallback callback;
    /**
     * Passed to IrisManager.startIdentify; stays null until setView is called.
     */
    View view = null;

    PassService passService;

    PrepareForBindListener prepareBindListener;
    BindListener bindListener;
    UnbindListener unbindListener;
    PrepareForUnbindListener prepareUnbindListener;
    PrepareForAuthenticateListener prepareAuthListener;
    AuthenticateListener authenticateListener;
    FingerprintAuthenticateListener fingerprintListener;
    IrisAuthenticateListener irisListener;
    ProgressDialog progressDialog;


    /**
     * Compared by equals with "Fingerprint", "Iris" and "Faceprint", so a null value would throw
     * in cancelAuthentication and onPrepared. startOperation overwrites it.
     */
    String authenticatorType;

    /**
     * Created lazily by onPrepared on the iris path and reused afterwards; cancelAuthentication
     * only cancels it when it exists.
     */
    CancellationSignal cancelSignal;    // for iris
    /**
     * Keeps a repeated onPrepared from showing a second fingerprint dialog; only
     * cancelAuthentication clears it.
     */
    boolean fingerprintIdentifying = false;
    /**
     * Set by startOperation and echoed in every callback report.
     */
    int operation;
    /**
     * The constructor clears this right after initialize, and within this class nothing sets it
     * back to true, so onAuthenticated only dismisses the dialog if another class turns it on.
     */
    boolean progressEnabled = true;

    byte[] authToken;

    /**
     * Holds the most recent fingerprint dialog shown.
     */
    BioFingerDialogFrag dialogFrag;

    /**
     * Throws PassUnsupportedException for any error type except VERSION_NOT_SUPPORTED. That type
     * opens the update flow only when the context is an Activity, and otherwise returns with no
     * report. SecurityException, including one raised by ensureLicense, is rethrown.
     */
    public BioAuthManager(Context context, String authenticatorType, AuthCallback callback) throws PassUnsupportedException {
        this.context = context;
        this.authenticatorType = authenticatorType;
        this.callback = callback;

        progressDialog = new ProgressDialog(context);

        fingerprintListener = new FingerprintAuthListener(this);
        irisListener = createIrisListener();

        prepareBindListener = new PrepareBindListener(this);
        prepareAuthListener = new PrepareAuthListener(this);
        prepareUnbindListener = new PrepareUnbindListener(this);

        bindListener = new BindResultListener(this);
        unbindListener = new UnbindResultListener(this);
        authenticateListener = new AuthResultListener(this);

        cancelSignal = null;

        passService = PassService.getInstance(context);

        try {
            // initialize may throw PassUnsupportedException, which the catch below sorts by error
            // type.
            passService.initialize();

            disableProgress();

            // A service version below 20001 sends the user to the store product page and leaves
            // the constructor.
            boolean enabled = (20001 <= passService.getVersion());

            // For example, version 20000 opens the store page and 20001 goes on to the state
            // check.
            if (!enabled) {
                try {
                    Intent intent = new Intent();

                    intent.setData(Uri.parse("samsungapps://ProductDetail/com.samsung.android.samsungpass"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

                    context.startActivity(intent);

                    // If startActivity throws, the exception is swallowed and the constructor
                    // still returns without touching the old version.
                    return;
                } catch (Exception e) {
                    Log.e(TAG, "Store page could not be opened", e);
                    return;
                }
            }

            int state = passService.getState();

            // State 16 starts operation 1 for the constructor's authenticator type, 2 waits on
            // account confirmation, and 0 and 1 go through the license step. Any other value
            // leaves the manager idle.
            switch (state) {
                case 16:
                    startOperation(authenticatorType, 1);
                    break;
                case 2:
                    // Listen to Samsung Account confirm event
                    passService
                            .confirmSamsungAccount(new AuthConfirmListener(this));
                    break;
                case 1:
                case 0:
                    ensureLicense();
                    break;
            }
        } catch (final PassUnsupportedException e) {
            if (e.getErrorType() == PassUnsupportedException.VERSION_NOT_SUPPORTED) {
                if (context instanceof Activity) {
                    PassService.updateSamsungPass((Activity) context);
                }
                return;
            }
            else
                throw e;
        } catch (SecurityException e) {
            throw e;
        }
    }

    /**
     * With a license already present, it goes straight to enrollment. Otherwise any exception from
     * activateLicense becomes a SecurityException, which propagates out of the constructor.
     */
    final void ensureLicense() {
        if (passService.hasPassLicense()) {
            launchEnrollment();
        } else {
            try {
                passService.activateLicense(new LicenseActivationListener(
                        this));
            } catch (Exception e) {
                // Exception or error in SDK license proces
                throw new SecurityException("Active License Check Error");
            }
        }
    }

    // Enrolls a supported authenticator that is not enabled yet, except face
    final void launchEnrollment() {
        // An authenticator that is already enabled, or not supported, starts nothing.
        if (passService.isSupportedAuthenticator(authenticatorType)
                && !passService.isEnabledAuthenticator(authenticatorType)) {
            if (!authenticatorType.equals("Faceprint")) {
                startOperation(authenticatorType, 1);
            }
        }
    }

    public final int getState() {
        return passService.getState();
    }

    /**
     * Needs both detected hardware and service support. "Faceprint", any other name, a null name
     * (its NullPointerException is caught) and any SDK exception all give false.
     */
    public final boolean isSupported(String authenticator) {
        if (passService == null)
            return false;

        try {
            if (authenticator.equals("Fingerprint")) {
                if (FingerPrint.isHardwareDetected(context)) {
                    return passService.isSupportedAuthenticator("Fingerprint");
                }
            } else if (authenticator.equals("Iris")) {
                if (Iris.isHardwareDetected(context)) {
                    return passService.isSupportedAuthenticator("Iris");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Needs both support and enablement. Faceprint skips the hardware check, and any exception,
     * including one from a null service, gives false.
     */
    public final boolean isAuthenticatorReady(String authenticator) {
        try {
            if (authenticator.equals("Fingerprint")) {
                if (FingerPrint.isHardwareDetected(context)) {
                    Log.d(TAG, "is Supported Authenticator : " + passService.isSupportedAuthenticator("Fingerprint"));
                    Log.d(TAG, "is Enabled Authenticator : " + passService.isEnabledAuthenticator("Fingerprint"));
                    if (passService.isSupportedAuthenticator("Fingerprint") && passService.isEnabledAuthenticator("Fingerprint")) {
                        return true;
                    }
                }
            } else if (authenticator.equals("Iris")) {
                if (Iris.isHardwareDetected(context)) {
                    if (passService.isSupportedAuthenticator("Iris") && passService.isEnabledAuthenticator("Iris")) {
                        return true;
                    }
                }
            } else if (authenticator.equals("Faceprint")) {
                if (passService.isSupportedAuthenticator("Faceprint") && passService.isEnabledAuthenticator("Faceprint")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public final void disableProgress() {
        progressEnabled = false;
    }

    public final void setView(View view) {
        this.view = view;
    }

    public final void startOperation(String authenticatorType, int operation) {
        this.authenticatorType = authenticatorType;
        // Both fields are stored before the task runs, so onPrepared and onAuthenticated report
        // the new type and operation.
        this.operation = operation;
        new AuthTask(this).execute(operation);
    }

    @SuppressLint("NewApi")
    public final void cancelAuthentication() {
        if (authenticatorType.equals("Iris")) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                if (cancelSignal != null) {
                    cancelSignal.cancel();
                }
            } else {
                if (callback != null) {
                    callback.onResult(authenticatorType, operation, 1, BioErrorMessages.getMessage(authenticatorType, 1), null);
                }
            }
        } else if (authenticatorType.equals("Fingerprint")) {
            try {
                fingerprintIdentifying = false;
                FingerprintManager.getInstance(context).cancelIdentify();
            } catch (Exception e) {
            }
            if (callback != null) {
                callback.onResult(authenticatorType, operation, 8, BioErrorMessages.getFingerprintMessage(8), null);
            }
        }
    }

    final IrisAuthenticateListener createIrisListener() {
        return new IrisAuthListener(this);
    }

    // Reports a failed preparation, or starts identifying with the selected sensor
    void onPrepared(int result) {
        // A nonzero preparation result goes to the callback with its message and a null result
        // object.
        if (result != 0) {
            if (callback != null) {
                callback.onResult(authenticatorType, operation, result, BioErrorMessages.getMessage(authenticatorType, result), null);
            }
            return;
        }
        if (authenticatorType.equals("Fingerprint")) {
            try {
                // Identification starts on every call, but the dialog is shown only while no
                // identification is flagged, so a second call reuses the existing dialog.
                FingerprintManager.getInstance(context).startIdentify(null, fingerprintListener);
                if (!fingerprintIdentifying) {
                    FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                    dialogFrag = new BioFingerDialogFrag();
                    dialogFrag.setAuthManager(this);
                    dialogFrag.show(transaction, BioFingerDialogFrag.class.getSimpleName());
                    fingerprintIdentifying = true;
                }
            } catch (SpassInvalidStateException e) {
                if (callback != null) {
                    callback.onResult(authenticatorType, operation, 2014, BioErrorMessages.getMessage("Fingerprint", 2014), null);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onResult(authenticatorType, operation, 255, BioErrorMessages.getMessage("Fingerprint", 255), null);
                }
            }
            return;
        }
        if (authenticatorType.equals("Iris")) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                if (cancelSignal == null) {
                    cancelSignal = new CancellationSignal();
                }
                // Without a challenge, code 1 is reported and no sensor is started.
                if (passService.getChallenge() == null) {
                    if (callback != null) {
                        callback.onResult(authenticatorType, operation, 1, BioErrorMessages.getMessage(authenticatorType, 1), null);
                    }
                    return;
                }
                // Rebuilt if it has been cleared, so identification never gets a null listener.
                if (irisListener == null) {
                    irisListener = createIrisListener();
                }
                IrisManager.getInstance(context).startIdentify(view, irisListener);
                return;
            }
            // On Gingerbread or lower, iris reports code 1 without starting a sensor.
            // Authenticator types other than fingerprint and iris fall through with no report.
            if (callback != null) {
                callback.onResult(authenticatorType, operation, 1, BioErrorMessages.getMessage(authenticatorType, 1), null);
            }
        }
    }

    // Hides the progress dialog and hands the authentication result to the callback
    void onAuthenticated(int result, AuthenticateResult authResult) {
        // The dialog is dismissed only when progress is enabled and it is showing.
        if (progressDialog != null && progressEnabled && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // On failure the result object is not forwarded; only code 0 passes authResult through.
        if (result != 0) {
            if (callback != null) {
                callback.onResult(authenticatorType, operation, result, BioErrorMessages.getMessage(authenticatorType, result), null);
            }
        } else {
            // This success branch calls the callback only when one is set, like the failure
            // branch.
            if (callback != null) {
                callback.onResult(authenticatorType, operation, 0, BioErrorMessages.getMessage(authenticatorType, result), authResult);
            }
        }
    }
}
