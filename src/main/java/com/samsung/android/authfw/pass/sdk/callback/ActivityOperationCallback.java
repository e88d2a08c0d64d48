/*
 * Receives the service's reply for an activity-based operation over binder and hands it to an
 * ActivityOperationRunner on the main looper. onResult parses the JSON reply, turning a parse
 * failure into a null result. binderDied instead builds a result from the stored op code and 255,
 * so a service death is delivered through the same runner. The constructor registers this object
 * with PassConnector as a death recipient, and onResult removes it before parsing.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassListener$Stub;

import java.lang.ref.WeakReference;

public class ActivityOperationCallback extends IPassListener$Stub implements IBinder.DeathRecipient {

    static final String TAG = ActivityOperationCallback.class.getSimpleName();

    private final int mOperationCode;
    private final WeakReference<Context> mContext;
    /**
     * Kept as Object and passed through unchanged; the runner casts it according to the op code.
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
        PassConnector.getInstance().removeDeathRecipient(this);
        ResultDataArgs resultDataArgs;
        try {
            resultDataArgs = ResultDataArgs.fromJson(result);
        } catch (IllegalArgumentException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalArgumentException.");
            resultDataArgs = null;
        } catch (IllegalStateException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
            resultDataArgs = null;
        }

        // Posting moves the listener call off the binder thread onto the main thread.
        new Handler(Looper.getMainLooper()).post(
                new ActivityOperationCallback$ActivityOperationRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    @Override
    public void binderDied() {
        sdkLog.e(TAG, "binderDied");
        final ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOperationCode, 255).build();
        new Handler(Looper.getMainLooper()).post(
                new ActivityOperationCallback$ActivityOperationRunner(mOperationCode, resultDataArgs, mAppListener));
    }
}
