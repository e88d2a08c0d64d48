/*
 * Carries results of certificate operations, codes 48 to 52, from the Pass service back to app
 * listeners on the main thread. The constructor registers for service-death notice with
 * PassConnector; onResult parses the JSON reply while binderDied synthesizes a 255 result, and
 * either way a CertificateResultRunner is posted to the main looper. Unlike the other runners,
 * this one screens out a result with a mismatched code in its constructor, so the per-operation
 * handlers only check for a null result. Codes 48 to 51 also pass on the result's additional data
 * inside an AuthenticateResult, while code 52 passes only the error code.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassListener;

import java.lang.ref.WeakReference;

/**
 * Relays certificate operation results; the runner answers the listener of the requested operation,
 * and a result for another operation reaches it as an invalid result.
 */
public class CertificateCallback extends IPassListener.Stub implements IBinder.DeathRecipient {

    static final String TAG = CertificateCallback.class.getSimpleName();

    private final int mOpCode;
    /**
     * Weak so that this callback does not keep the caller's Context from being garbage-collected.
     */
    private final WeakReference<Context> mContext;
    private final Object mAppListener;

    public CertificateCallback(Context context, int operationCode, Object appListener) {
        this.mContext = new WeakReference<>(context);
        this.mOpCode = operationCode;
        this.mAppListener = appListener;

        PassConnector connector = PassConnector.getInstance();
        connector.addDeathRecipient(context, this);
    }

    @Override
    public void onResult(String result) {
        ResultDataArgs resultDataArgs;
        try {
            // Either caught exception leaves the result null, which reaches the listener as 255
            // with no result object.
            resultDataArgs = ResultDataArgs.fromJson(result);
        } catch (IllegalArgumentException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalArgumentException.");
            resultDataArgs = null;
        } catch (IllegalStateException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
            resultDataArgs = null;
        }

        // Here registration is dropped only after parsing, unlike the other two callbacks. It
        // still happens before the runner is posted, so a later service death is no longer routed
        // to binderDied.
        PassConnector.getInstance().removeDeathRecipient(this);
        new Handler(Looper.getMainLooper()).post(
                new CertificateResultRunner(mOpCode, resultDataArgs, mAppListener));
    }

    @Override
    public void binderDied() {
        // The synthetic result carries mOpCode, so the runner's constructor keeps it and the
        // listener gets 255.
        final ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOpCode, 255).build();
        new Handler(Looper.getMainLooper()).post(
                new CertificateResultRunner(mOpCode, resultDataArgs, mAppListener));
    }

    static final class CertificateResultRunner implements Runnable {
        private final Object mAppListener;
        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;

        /**
         * The code is the one the listener was registered for, so a reply carrying another code
         * still reaches that listener, as an invalid result (255), like the other runners.
         */
        CertificateResultRunner(int opCode, ResultDataArgs resultDataArgs, Object appListener) {
            // the requested code matches the listener's type, whatever the parsed result carries
            mOperationCode = opCode;
            // Example: opCode 48 with a parsed result carrying 49 stores null, so
            // doReturnCmpIssueCert reports 255 and no AuthenticateResult.
            mResultDataArgs = (resultDataArgs != null && resultDataArgs.getOperationCode() == opCode) ? resultDataArgs : null;
            mAppListener = appListener;
        }

        @Override
        public final void run() {
            // An unknown code is logged and no listener is called.
            switch (mOperationCode) {
                // The codes are contiguous but mapped one by one: 49 goes to reissue and 50 to
                // update, not in the order the handlers are declared.
                case 48:
                    doReturnCmpIssueCert(mResultDataArgs, mAppListener);
                    return;
                case 49:
                    doReturnCmpReissueCert(mResultDataArgs, mAppListener);
                    return;
                case 50:
                    doReturnCmpUpdateCert(mResultDataArgs, mAppListener);
                    return;
                case 51:
                    doReturnCmpRevokeCert(mResultDataArgs, mAppListener);
                    return;
                case 52:
                    doReturnCmpOnlineVerify(mResultDataArgs, mAppListener);
                    return;
                default:
                    sdkLog.e(CertificateCallback.TAG, "op Code is invalid");
                    return;
            }
        }

        private void doReturnCmpIssueCert(ResultDataArgs resultDataArgs, Object appListener) {
            // Stays null unless the reply has non-empty additional data, so listeners receive a
            // null second argument even on success.
            AuthenticateResult result = null;
            CmpIssueCertListener listener = null;
            try {
                // A wrong-typed listener throws here and stays null, as does a null listener, so
                // the invalid-listener branch logs without calling anyone.
                listener = (CmpIssueCertListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(CertificateCallback.TAG, "getting listener failed");
            }
            if (listener == null) {
                sdkLog.e(CertificateCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                listener.onFinished(255, null);
                sdkLog.e(CertificateCallback.TAG, "invalid result");
            } else {
                String resultData = resultDataArgs.getAdditionalData();
                // A null or empty additional-data string gives the listener null. Any other string
                // is wrapped in an AuthenticateResult whose three builder fields are empty strings
                // and whose only content is that data.
                if (resultData != null && resultData.length() > 0) {
                    result = AuthenticateResult.newBuilder("", "", "").build();
                    result.setAdditionalData(resultData);
                }
                // The error code is passed through unchanged, even alongside additional data; the
                // runner does not decide success itself.
                listener.onFinished(resultDataArgs.getErrorCode(), result);
            }
        }

        /**
         * Same steps as doReturnCmpIssueCert, for the listener registered with code 50.
         */
        private void doReturnCmpUpdateCert(ResultDataArgs resultDataArgs, Object appListener) {
            AuthenticateResult result = null;
            CmpUpdateCertListener listener = null;
            try {
                listener = (CmpUpdateCertListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(CertificateCallback.TAG, "getting listener failed");
            }
            if (listener == null) {
                sdkLog.e(CertificateCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                listener.onFinished(255, null);
                sdkLog.e(CertificateCallback.TAG, "invalid result");
            } else {
                String resultData = resultDataArgs.getAdditionalData();
                if (resultData != null && resultData.length() > 0) {
                    result = AuthenticateResult.newBuilder("", "", "").build();
                    result.setAdditionalData(resultData);
                }
                listener.onFinished(resultDataArgs.getErrorCode(), result);
            }
        }

        /**
         * Same steps, for the listener registered with code 49.
         */
        private void doReturnCmpReissueCert(ResultDataArgs resultDataArgs, Object appListener) {
            AuthenticateResult result = null;
            CmpReissueCertListener listener = null;
            try {
                listener = (CmpReissueCertListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(CertificateCallback.TAG, "getting listener failed");
            }
            if (listener == null) {
                sdkLog.e(CertificateCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                listener.onFinished(255, null);
                sdkLog.e(CertificateCallback.TAG, "invalid result");
            } else {
                String resultData = resultDataArgs.getAdditionalData();
                if (resultData != null && resultData.length() > 0) {
                    result = AuthenticateResult.newBuilder("", "", "").build();
                    result.setAdditionalData(resultData);
                }
                listener.onFinished(resultDataArgs.getErrorCode(), result);
            }
        }

        /**
         * Same steps, for the listener registered with code 51.
         */
        private void doReturnCmpRevokeCert(ResultDataArgs resultDataArgs, Object appListener) {
            AuthenticateResult result = null;
            CmpRevokeCertListener listener = null;
            try {
                listener = (CmpRevokeCertListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(CertificateCallback.TAG, "getting listener failed");
            }
            if (listener == null) {
                sdkLog.e(CertificateCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                listener.onFinished(255, null);
                sdkLog.e(CertificateCallback.TAG, "invalid result");
            } else {
                String resultData = resultDataArgs.getAdditionalData();
                if (resultData != null && resultData.length() > 0) {
                    result = AuthenticateResult.newBuilder("", "", "").build();
                    result.setAdditionalData(resultData);
                }
                listener.onFinished(resultDataArgs.getErrorCode(), result);
            }
        }

        /**
         * Code 52 reports only an error code, and any additional data in the reply is not passed
         * on.
         */
        private void doReturnCmpOnlineVerify(ResultDataArgs resultDataArgs, Object appListener) {
            CmpOcspVerifyListener listener = null;
            try {
                listener = (CmpOcspVerifyListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(CertificateCallback.TAG, "getting listener failed");
            }
            if (listener == null) {
                sdkLog.e(CertificateCallback.TAG, "invalid listener");
            } else if (resultDataArgs == null) {
                // Same 255 fallback as the other handlers, minus the result argument this listener
                // does not take.
                listener.onFinished(255);
                sdkLog.e(CertificateCallback.TAG, "invalid result");
            } else {
                listener.onFinished(resultDataArgs.getErrorCode());
            }
        }
    }
}
