/*
 * Receives the JSON result of a Pass framework operation over Binder and routes it, on the main
 * thread, to the app listener that matches the operation. The constructor registers this object as
 * a death recipient through PassConnector. onResult parses the JSON into ResultDataArgs,
 * unregisters and posts a SvcAuthenticationRunner, while binderDied posts a 255 result instead.
 * The runner picks a handler by operation code, and each handler casts the Object listener, checks
 * that the result exists and carries the same operation code, then calls onFinished with the error
 * code and any payload.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLoginTransactionResult;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInTransactionListener;
import com.samsung.android.authfw.pass.sdk.listener.TidAuthListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;
import com.samsung.android.pass.IPassListener;

public class SvcAuthenticationCallback extends IPassListener.Stub
        implements IBinder.DeathRecipient {

    private final Context mContext;
    /**
     * The operation this callback waits for. The runner's switch and every handler's operation
     * check use it, so it must equal the code the service writes into the result.
     */
    private final int mOperationCode;
    /**
     * Kept as Object because its real type depends on the operation code; each handler casts it to
     * the listener type it expects.
     */
    private final Object mAppListener;

    static final String TAG = "SvcAuthenticationCallback";

    public SvcAuthenticationCallback(Context context, int operationCode, Object appListener) {
        mContext = context;
        // Since 35 routes to doReturnAuth, the service's result for this call must carry operation
        // code 35, or the app receives 255.
        if (38 == operationCode) {
            // operation 38 is reported back as operation 35
            mOperationCode = 35;
        } else {
            mOperationCode = operationCode;
        }

        mAppListener = appListener;
        // Registering here lets a service death that happens before any result still reach the
        // app, through binderDied.
        PassConnector.getInstance().addDeathRecipient(context, this);
    }

    @Override
    public void onResult(String data) {
        // Stays null when the JSON cannot be parsed. The runner is still posted, and each handler
        // turns a null result into error 255, so the app is not left waiting.
        ResultDataArgs resultDataArgs = null;
        try {
            resultDataArgs = ResultDataArgs.fromJson(data);
        } catch (IllegalArgumentException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + data + ") occurred IllegalArgumentException.");
        } catch (IllegalStateException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + data + ") occurred IllegalStateException.");
        }

        // Error 21 stops here: the death recipient stays registered, nothing is posted, and the
        // app listener is not called for this result.
        if (resultDataArgs != null && 21 == resultDataArgs.getErrorCode()) {
            sdkLog.w(TAG, "Need to update samsung pass framework!");
            return;
        }

        //If the function reaches here, then sdk call the callback function of app.
        PassConnector.getInstance().removeDeathRecipient(this);
        // Posts to the main looper so the app's listener runs on the UI thread, not on the Binder
        // thread that delivers onResult.
        new Handler(Looper.getMainLooper()).post(
                new SvcAuthenticationRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    @Override
    public void binderDied() {
        sdkLog.e(TAG, "binderDied");

        // The failure result is built with this callback's own operation code, so it passes the
        // handlers' operation check and the app receives 255 through its normal listener.
        ResultDataArgs resultDataArgs = ResultDataArgs
                .newBuilder(mOperationCode, 255).build();
        new Handler(Looper.getMainLooper()).post(
                new SvcAuthenticationRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    /**
     * Runs on the main thread with the parsed result and holds no state beyond what the callback
     * gave it.
     */
    static final class SvcAuthenticationRunner implements Runnable {

        private final int mOperationCode;
        private final ResultDataArgs mResultDataArgs;
        private final Object mAppListener;

        SvcAuthenticationRunner(int operationCode,
                                ResultDataArgs resultDataArgs,
                                Object appListener) {

            mOperationCode = operationCode;
            mResultDataArgs = resultDataArgs;
            mAppListener = appListener;
        }

        @Override
        public final void run() {
            // Several codes share one handler; for example, 33, 39, 12289 and 12294 all go to
            // doReturnBind. An unlisted code, such as one a constructor received from an unknown
            // operation, is only logged, and no listener is called.
            switch (mOperationCode) {
                case 32:
                case 12288:
                    doReturnPrepareForBind(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 33:
                case 39:
                case 12289:
                case 12294:
                    doReturnBind(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 34:
                case 8224:
                case 8226:
                case 12290:
                    doReturnPrepareForAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 35:
                case 40:
                case 12291:
                case 12295:
                    doReturnAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 36:
                case 12292:
                    doReturnPrepareForUnbind(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 37:
                case 41:
                case 12293:
                case 12296:
                    doReturnUnbind(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 8225:
                case 8227:
                    doReturnTidAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 4098:
                    doReturnPrepareSimpleLoginApp(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                case 4099:
                    doReturnSimpleLoginApp(mOperationCode, mResultDataArgs, mAppListener);
                    break;
                default:
                    sdkLog.e(TAG, "op Code is invalid");
                    break;
            }
        }


        /**
         * Pattern shared by the handlers below: cast the listener, stop silently on a failed cast,
         * report 255 for a null result or an operation mismatch, and otherwise forward the
         * service's error code. The prepare handlers pass only the code.
         */
        private void doReturnPrepareForBind(int operationCode, ResultDataArgs resultDataArgs,
                                            Object appListener) {
            PrepareForBindListener listener = null;

            try {
                // A wrong type throws ClassCastException and leaves listener null. A null
                // appListener casts without error and is also null, so both cases end at the next
                // check without calling anything.
                listener = (PrepareForBindListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            // A result meant for another operation is not forwarded; for example, a callback for
            // 32 that receives a result tagged 33 reports 255.
            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            sdkLog.i(TAG, "spb " + errorCode);
            listener.onFinished(errorCode);
        }

        /**
         * Bind handler: after the shared cast and checks, a success carries an AuthenticateResult
         * that is parsed from JSON before it is passed on.
         */
        private void doReturnBind(int operationCode, ResultDataArgs resultDataArgs,
                                  Object appListener) {
            BindListener listener = null;

            try {
                listener = (BindListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255, null);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255, null);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            // A nonzero code skips parsing, so the AuthenticateResult is read only on success.
            int errorCode = resultDataArgs.getErrorCode();

            if (errorCode != 0) {
                listener.onFinished(errorCode, null);
                return;
            }

            // A successful bind must carry AuthenticateResult JSON. A parse failure turns the
            // success into 255, so the app never sees code 0 with a null result.
            String authResult = resultDataArgs.getAuthenticateResult();
            AuthenticateResult authenticateResult = null;
            try {
                authenticateResult = AuthenticateResult.fromJson(authResult);
            } catch (IllegalArgumentException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") occurred IllegalArgumentException.");
                listener.onFinished(255, null);
                return;
            } catch (IllegalStateException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") occurred IllegalStateException.");
                listener.onFinished(255, null);
                return;
            }

            sdkLog.i(TAG, "sb " + errorCode);
            listener.onFinished(errorCode, authenticateResult);
        }

        /**
         * Prepare-for-authenticate handler for codes 34, 8224, 8226 and 12290; like the other
         * prepare handlers, it forwards only the integer code.
         */
        private void doReturnPrepareForAuth(int operationCode, ResultDataArgs resultDataArgs,
                                            Object appListener) {
            PrepareForAuthenticateListener listener = null;

            try {
                listener = (PrepareForAuthenticateListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            sdkLog.i(TAG, "spa " + errorCode);
            listener.onFinished(errorCode);
        }

        /**
         * Same steps as doReturnBind, but for AuthenticateListener: on success the
         * AuthenticateResult JSON is parsed and passed on, and any other code arrives with null.
         */
        private void doReturnAuth(int operationCode, ResultDataArgs resultDataArgs,
                                  Object appListener) {
            AuthenticateListener listener = null;

            try {
                listener = (AuthenticateListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255, null);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255, null);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();

            if (errorCode != 0) {
                listener.onFinished(errorCode, null);
                return;
            }

            String authResult = resultDataArgs.getAuthenticateResult();
            AuthenticateResult authenticateResult = null;
            try {
                authenticateResult = AuthenticateResult.fromJson(authResult);
            } catch (IllegalArgumentException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") occurred IllegalArgumentException.");
                listener.onFinished(255, null);
                return;
            } catch (IllegalStateException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") occurred IllegalStateException.");
                listener.onFinished(255, null);
                return;
            }

            sdkLog.i(TAG, "sa " + errorCode);
            listener.onFinished(errorCode, authenticateResult);
        }

        /**
         * Same checks as doReturnPrepareForBind, forwarding only the error code to
         * PrepareForUnbindListener.
         */
        private void doReturnPrepareForUnbind(int operationCode, ResultDataArgs resultDataArgs,
                                              Object appListener) {
            PrepareForUnbindListener listener = null;

            try {
                listener = (PrepareForUnbindListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            sdkLog.i(TAG, "spu " + errorCode);
            listener.onFinished(errorCode);
        }

        /**
         * Works like doReturnBind for UnbindListener; a success still has to carry a parsable
         * AuthenticateResult, or 255 is reported.
         */
        private void doReturnUnbind(int operationCode, ResultDataArgs resultDataArgs,
                                    Object appListener) {
            UnbindListener listener = null;

            try {
                listener = (UnbindListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255, null);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255, null);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();

            if (errorCode != 0) {
                listener.onFinished(errorCode, null);
                return;
            }

            String authResult = resultDataArgs.getAuthenticateResult();
            AuthenticateResult authenticateResult = null;
            try {
                authenticateResult = AuthenticateResult.fromJson(authResult);
            } catch (IllegalArgumentException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") occurred IllegalArgumentException.");
                listener.onFinished(255, null);
                return;
            } catch (IllegalStateException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + authResult + ") occurred IllegalStateException.");
                listener.onFinished(255, null);
                return;
            }

            sdkLog.i(TAG, "su " + errorCode);
            listener.onFinished(errorCode, authenticateResult);
        }

        /**
         * Unlike the other handlers, a failure forwards getAdditionalData instead of null, and a
         * success forwards the callback URL response string as received, without parsing.
         */
        private void doReturnTidAuth(int operationCode, ResultDataArgs resultDataArgs, Object appListener) {
            TidAuthListener listener = null;
            try {
                listener = (TidAuthListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (resultDataArgs == null) {
                listener.onFinished(255, null);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (resultDataArgs.getOperationCode() != operationCode) {
                listener.onFinished(255, null);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();

            if (errorCode != 0) {
                listener.onFinished(errorCode, resultDataArgs.getAdditionalData());
                return;
            }

            String tidResult = resultDataArgs.getCallbackUrlResponse();
            sdkLog.i(TAG, "ti " + errorCode);
            listener.onFinished(errorCode, tidResult);
        }

        /**
         * One catch handles every failure: a null result, a mismatched operation, or any exception
         * thrown while parsing the transaction JSON or reading its fields all end as 255 with
         * expiry 0 and sent time 0L.
         */
        private void doReturnPrepareSimpleLoginApp(int operationCode,
                                                   ResultDataArgs resultDataArgs,
                                                   Object appListener) {
            SimpleLogInTransactionListener listener = null;

            try {
                listener = (SimpleLogInTransactionListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            try {
                if (resultDataArgs == null) {
                    throw new Exception("invalid result");
                }

                if (resultDataArgs.getOperationCode() != operationCode) {
                    throw new Exception("Operation is not matched");
                }

                int errorCode = resultDataArgs.getErrorCode();

                if (errorCode == 0) {
                    // The transaction JSON is parsed only for code 0, and its expiry and sent time
                    // become the listener's second and third arguments.
                    SimpleLoginTransactionResult simpleLoginTransactionResult =
                            SimpleLoginTransactionResult.fromJson(resultDataArgs.getAuthenticateResult());

                    sdkLog.i(TAG, "mpa " + errorCode);
                    listener.onFinished(errorCode,
                                        simpleLoginTransactionResult.getExpireSec(),
                                        simpleLoginTransactionResult.getSentTime());
                } else {
                    sdkLog.e(TAG, "Error - " + ErrorCode.stringValueOf(errorCode));
                    // On an error, the listener receives 0 and 0L in place of the expiry and sent
                    // time.
                    listener.onFinished(errorCode, 0, 0L);
                }

            } catch (Exception e) {
                sdkLog.e(TAG, "Exception - " + e.getMessage());
                // The try also covers the listener's own onFinished call, so an exception thrown
                // from it leads to a second call here with 255.
                listener.onFinished(255, 0, 0L);
            }
        }

        /**
         * Same flow as doReturnPrepareSimpleLoginApp, for SimpleLogInListener: a success forwards
         * the simple-login auth token string, and an error forwards null.
         */
        private void doReturnSimpleLoginApp(int operationCode,
                                            ResultDataArgs resultDataArgs,
                                            Object appListener) {
            SimpleLogInListener listener = null;

            try {
                listener = (SimpleLogInListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (listener == null) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            try {
                if (resultDataArgs == null) {
                    throw new Exception("invalid result");
                }

                if (resultDataArgs.getOperationCode() != operationCode) {
                    throw new Exception("Operation is not matched");
                }

                int errorCode = resultDataArgs.getErrorCode();

                // On success the token string is passed on as stored in the result, with no
                // parsing step that could fail.
                if (errorCode == 0) {
                    String simpleLoginAuthToken =
                            resultDataArgs.getSimpleLoginAuthToken();

                    sdkLog.i(TAG, "ma " + errorCode);
                    listener.onFinished(errorCode, simpleLoginAuthToken);
                } else {
                    sdkLog.e(TAG, "Error - " + ErrorCode.stringValueOf(errorCode));
                    listener.onFinished(errorCode, null);
                }

            } catch (Exception e) {
                sdkLog.e(TAG, "Exception - " + e.getMessage());
                // Reached for a null result, an operation mismatch, or an exception from the
                // listener's own onFinished, which in that last case is then called a second time.
                listener.onFinished(255, null);
            }
        }

    }

}
