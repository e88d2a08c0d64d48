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

/**
 * Relays certificate operation results; the runner answers the listener of the requested operation,
 * and a result for another operation reaches it as an invalid result.
 */
public class CertificateCallback extends IPassListener$Stub implements IBinder.DeathRecipient {

    static final String TAG = CertificateCallback.class.getSimpleName();

    private final int mOpCode;
    private final WeakReference<Context> mContext;
    private final Object mAppListener;

    public CertificateCallback(Context context, int operationCode, Object appListener) {
        this.mContext = new WeakReference<>(context);
        this.mOpCode = operationCode;
        this.mAppListener = appListener;

        // Death is watched from construction until onResult removes the watch.
        PassConnector connector = PassConnector.getInstance();
        connector.addDeathRecipient(context, this);
    }

    @Override
    public void onResult(String result) {
        ResultDataArgs resultDataArgs;
        try {
            // Parse errors become null, which the runner reports as 255.
            resultDataArgs = ResultDataArgs.fromJson(result);
        } catch (IllegalArgumentException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalArgumentException.");
            resultDataArgs = null;
        } catch (IllegalStateException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
            resultDataArgs = null;
        }

        // The recipient is removed only after parsing here, but still before posting, so a death
        // after this point cannot post a second result.
        PassConnector.getInstance().removeDeathRecipient(this);
        new Handler(Looper.getMainLooper()).post(
                new CertificateCallback$CertificateResultRunner(mOpCode, resultDataArgs, mAppListener));
    }

    @Override
    public void binderDied() {
        // Unlike the other callbacks, a death here is not logged; it is only reported to the
        // listener as 255.
        final ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOpCode, 255).build();
        new Handler(Looper.getMainLooper()).post(
                new CertificateCallback$CertificateResultRunner(mOpCode, resultDataArgs, mAppListener));
    }
}
