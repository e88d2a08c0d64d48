/*
 * Returns the outcome of an activity-based Pass operation to an app listener whose type depends on
 * the operation code: 0 goes to a PassRegisterListener, 4 to an SAConfirmListener, and 97 to an
 * FmmLockDisableListener. The listener is held as a plain Object and cast only inside the matching
 * handler, so a listener of the wrong type is detected on the main thread, logged, and never
 * called. Replies arrive through onResult and a service death through binderDied; both post an
 * ActivityOperationRunner to the main looper. Every failure case reports 255 together with the
 * text ErrorCode.stringValueOf gives for it.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.FmmLockDisableListener;
import com.samsung.android.authfw.pass.sdk.listener.PassRegisterListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassListener;

import java.lang.ref.WeakReference;

public class ActivityOperationCallback extends IPassListener.Stub implements IBinder.DeathRecipient {

    static final String TAG = ActivityOperationCallback.class.getSimpleName();

    private final int mOperationCode;
    private final WeakReference<Context> mContext;
    /**
     * Typed as Object because one callback class serves three listener interfaces; the runner's
     * handler for the operation code decides which cast to try.
     */
    private final Object mAppListener;

    public ActivityOperationCallback(Context context, int operationCode, Object appListener) {
        this.mContext = new WeakReference<>(context);
        this.mOperationCode = operationCode;
        this.mAppListener = appListener;
        PassConnector.getInstance().addDeathRecipient(context, this);
    }

    @Override
    public void onResult(String result) {
        // Dropped first, so a service death after this reply is no longer routed to binderDied for
        // the same request.
        PassConnector.getInstance().removeDeathRecipient(this);
        ResultDataArgs resultDataArgs;
        try {
            // A reply that fromJson rejects with either caught exception becomes null, which the
            // handlers report as 255.
            resultDataArgs = ResultDataArgs.fromJson(result);
        } catch (IllegalArgumentException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalArgumentException.");
            resultDataArgs = null;
        } catch (IllegalStateException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
            resultDataArgs = null;
        }

        // onResult runs on a binder thread; posting to the main looper makes every listener call
        // happen on the app's main thread.
        new Handler(Looper.getMainLooper()).post(
                new ActivityOperationRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    @Override
    public void binderDied() {
        sdkLog.e(TAG, "binderDied");
        // Built with this callback's own operation code, so the handler's code comparison passes
        // and the listener is told 255.
        final ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOperationCode, 255).build();
        new Handler(Looper.getMainLooper()).post(
                new ActivityOperationRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    static final class ActivityOperationRunner implements Runnable {
        private final Object mAppListener;
        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;

        ActivityOperationRunner(int opCode, ResultDataArgs rest, Object appListener) {
            mOperationCode = opCode;
            mResultDataArgs = rest;
            mAppListener = appListener;
        }

        @Override
        public final void run() {
            // Chosen by the requested code, since that code also decides which listener type the
            // Object must be.
            switch (mOperationCode) {
                case 0:
                    doReturnEnroll(mOperationCode, mResultDataArgs, mAppListener);
                    return;
                case 4:
                    doReturnSAConfirm(mOperationCode, mResultDataArgs, mAppListener);
                    return;
                case 97:
                    doReturnFmmLockDisable(mOperationCode, mResultDataArgs, mAppListener);
                    return;
                default:
                    sdkLog.e(ActivityOperationCallback.TAG, "op Code is invalid");
                    return;
            }
        }

        private void doReturnEnroll(int operationCode, ResultDataArgs resultDataArgs, Object appListener) {
            PassRegisterListener passRegisterListener = null;
            try {
                // A listener of another type throws here and leaves the variable null. A null
                // listener passes the cast and is also null, so both end at the invalid-listener
                // branch without any callback.
                passRegisterListener = (PassRegisterListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(ActivityOperationCallback.TAG, "getting listener failed");
            }
            if (passRegisterListener == null) {
                sdkLog.e(ActivityOperationCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                passRegisterListener.onFinished(255, ErrorCode.stringValueOf(255));
                sdkLog.e(ActivityOperationCallback.TAG, "invalid result");
            } else if (resultDataArgs.getOperationCode() != operationCode) {
                passRegisterListener.onFinished(255, ErrorCode.stringValueOf(255));
                sdkLog.e(ActivityOperationCallback.TAG, "Operation is not matched");
            } else {
                int errorCode = resultDataArgs.getErrorCode();
                // The text passed beside the code comes from ErrorCode.stringValueOf, the same
                // lookup used for the 255 failures.
                passRegisterListener.onFinished(errorCode, ErrorCode.stringValueOf(errorCode));
            }
        }

        /**
         * Same checks and 255 fallbacks as doReturnEnroll, differing only in the listener type it
         * casts to.
         */
        private void doReturnSAConfirm(int operationCode, ResultDataArgs resultDataArgs, Object appListener) {
            SAConfirmListener saConfirmListener = null;
            try {
                saConfirmListener = (SAConfirmListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(ActivityOperationCallback.TAG, "getting listener failed");
            }
            if (saConfirmListener == null) {
                sdkLog.e(ActivityOperationCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                saConfirmListener.onFinished(255, ErrorCode.stringValueOf(255));
                sdkLog.e(ActivityOperationCallback.TAG, "invalid result");
            } else if (resultDataArgs.getOperationCode() != operationCode) {
                saConfirmListener.onFinished(255, ErrorCode.stringValueOf(255));
                sdkLog.e(ActivityOperationCallback.TAG, "Operation is not matched");
            } else {
                int errorCode = resultDataArgs.getErrorCode();
                saConfirmListener.onFinished(errorCode, ErrorCode.stringValueOf(errorCode));
            }
        }

        /**
         * Same checks again, for the listener of code 97.
         */
        private void doReturnFmmLockDisable(int operationCode, ResultDataArgs resultDataArgs, Object appListener) {
            FmmLockDisableListener fmmLockDisableListener = null;
            try {
                fmmLockDisableListener = (FmmLockDisableListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(ActivityOperationCallback.TAG, "getting listener failed");
            }
            if (fmmLockDisableListener == null) {
                sdkLog.e(ActivityOperationCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                fmmLockDisableListener.onFinished(255, ErrorCode.stringValueOf(255));
                sdkLog.e(ActivityOperationCallback.TAG, "invalid result");
            } else if (resultDataArgs.getOperationCode() != operationCode) {
                fmmLockDisableListener.onFinished(255, ErrorCode.stringValueOf(255));
                sdkLog.e(ActivityOperationCallback.TAG, "Operation is not matched");
            } else {
                int errorCode = resultDataArgs.getErrorCode();
                fmmLockDisableListener.onFinished(errorCode, ErrorCode.stringValueOf(errorCode));
            }
        }
    }
}
