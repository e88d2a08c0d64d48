/*
 * Binder-side receiver for a license-activation request. The service calls onResult with a JSON
 * string, or binderDied fires if its process goes away. Either way an ActivateLicenseRunner is
 * posted to the main looper to notify the app. The constructor registers this object as a death
 * recipient through PassConnector, and onResult unregisters it before parsing the reply.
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
import com.samsung.android.pass.IPassListener$Stub;

import java.lang.ref.WeakReference;

public class ActivateLicenseCallback extends IPassListener$Stub implements IBinder.DeathRecipient {

    static final String TAG = ActivateLicenseCallback.class.getSimpleName();

    private final int mOperationCode;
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
        PassConnector.getInstance().removeDeathRecipient(this);
        ResultDataArgs resultDataArgs;
        // A string that fromJson rejects with either of these exceptions becomes null instead of
        // throwing out of onResult; the white-list path then reports that null result to the
        // listener as 191.
        try {
            resultDataArgs = ResultDataArgs.fromJson(result);
        } catch (IllegalArgumentException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalArgumentException.");
            resultDataArgs = null;
        } catch (IllegalStateException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
            resultDataArgs = null;
        }

        // The reply arrives on a binder thread; posting to the main looper makes the app listener
        // run on the UI thread.
        new Handler(Looper.getMainLooper()).post(
                new ActivateLicenseCallback$ActivateLicenseRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    @Override
    public void binderDied() {
        sdkLog.e(TAG, "binderDied");
        // Passes this callback's own op code and 191 to the builder, so the death case travels
        // through the same runner as a real reply.
        final ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOperationCode, 191).build();
        new Handler(Looper.getMainLooper()).post(
                new ActivateLicenseCallback$ActivateLicenseRunner(mOperationCode, resultDataArgs, mAppListener));
    }
}
