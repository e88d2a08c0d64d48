/*
 * Delivers the result of a license-activation request from the Pass service to an app's
 * ActivateLicenseListener on the main thread. The constructor registers the callback with
 * PassConnector for service-death notice. After that, either onResult receives a JSON reply or
 * binderDied fires, and each path posts an ActivateLicenseRunner holding the parsed or synthetic
 * ResultDataArgs. The runner chooses a handler from the operation code fixed at construction and
 * checks it against the code inside the result.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassListener;

import java.lang.ref.WeakReference;

public class ActivateLicenseCallback extends IPassListener.Stub implements IBinder.DeathRecipient {

    static final String TAG = ActivateLicenseCallback.class.getSimpleName();

    private final int mOperationCode;
    /**
     * Weak so that this callback does not keep the caller's Context from being garbage-collected.
     */
    private final WeakReference<Context> mContext;
    private final ActivateLicenseListener mAppListener;

    public ActivateLicenseCallback(Context context, int operationCode, ActivateLicenseListener appListener) {
        this.mContext = new WeakReference<>(context);
        this.mOperationCode = operationCode;
        this.mAppListener = appListener;
        PassConnector.getInstance().addDeathRecipient(context, this);
    }

    @Override
    public void onResult(String result) {
        // Undoes the constructor's death registration first, so a service death after this reply
        // is no longer routed to binderDied.
        PassConnector.getInstance().removeDeathRecipient(this);
        ResultDataArgs resultDataArgs;
        // Only these two parse exceptions are caught; either one leaves the result null, which the
        // runner reports as 191.
        try {
            resultDataArgs = ResultDataArgs.fromJson(result);
        } catch (IllegalArgumentException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalArgumentException.");
            resultDataArgs = null;
        } catch (IllegalStateException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
            resultDataArgs = null;
        }

        // Binder calls arrive on a binder thread, so the listener is invoked through the main
        // looper instead.
        new Handler(Looper.getMainLooper()).post(
                new ActivateLicenseRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    @Override
    public void binderDied() {
        sdkLog.e(TAG, "binderDied");
        // The synthetic result reuses this callback's operation code, so the runner's code check
        // passes and the listener receives 191.
        final ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOperationCode, 191).build();
        new Handler(Looper.getMainLooper()).post(
                new ActivateLicenseRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    static final class ActivateLicenseRunner implements Runnable {
        private final int mOperationCode;
        private final ActivateLicenseListener mAppListener;
        private final ResultDataArgs mResultDataArgs;

        ActivateLicenseRunner(int opCode, ResultDataArgs rest, ActivateLicenseListener appListener) {
            mOperationCode = opCode;
            mResultDataArgs = rest;
            mAppListener = appListener;
        }

        @Override
        public final void run() {
            // Dispatch uses the requested code, not the one inside the result; codes other than 5
            // and 6 are only logged.
            switch (mOperationCode) {
                case 5:
                    doReturnWhiteListLicense(mOperationCode, mResultDataArgs, mAppListener);
                    return;
                case 6:
                    doReturnKNOXLicense(mOperationCode, mResultDataArgs, mAppListener);
                    return;
                default:
                    sdkLog.e(ActivateLicenseCallback.TAG, "op Code is invalid");
                    return;
            }
        }

        private void doReturnWhiteListLicense(int operationCode, ResultDataArgs resultDataArgs, ActivateLicenseListener appListener) {
            if (appListener == null) {
                sdkLog.e(ActivateLicenseCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                appListener.onFinished(191);
                sdkLog.e(ActivateLicenseCallback.TAG, "invalid result");
            } else if (resultDataArgs.getOperationCode() != operationCode) {
                appListener.onFinished(191);
                sdkLog.e(ActivateLicenseCallback.TAG, "Operation is not matched");
            } else {
                int errorCode = resultDataArgs.getErrorCode();
                sdkLog.i(ActivateLicenseCallback.TAG, "E[" + errorCode + "]");
                appListener.onFinished(errorCode);
            }
        }

        private void doReturnKNOXLicense(int operationCode, ResultDataArgs resultDataArgs, ActivateLicenseListener mAppListener) {
        }
    }
}
