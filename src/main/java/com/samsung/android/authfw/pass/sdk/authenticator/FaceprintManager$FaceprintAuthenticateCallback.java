/*
 * Binder-side listener that receives face authentication results from the remote service. It wraps
 * each one in an AuthenticateResultRunner and posts it to a Handler on the main looper. On
 * construction it registers itself as a death recipient through PassConnector, so a dying service
 * is reported to the listener as error 2 with an empty message. A null result produces the same
 * Intent. The death registration stays in place after a help result (operation 2) and is removed
 * on any other result.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.samsung.android.authfw.pass.authenticator.IFaceprintAuthenticateListener$Stub;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;

class FaceprintManager$FaceprintAuthenticateCallback extends IFaceprintAuthenticateListener$Stub implements IBinder.DeathRecipient {
    private static final String OPERATION = "OPERATION";
    private static final int sOp_Error = 1;
    private static final int sOp_Fail = 3;
    private static final int sOp_Help = 2;
    private static final int sOp_Success = 0;
    private final FaceprintManager$FaceprintAuthenticateListener mFaceAuthenticateListener;
    private final Handler mHandler;

    FaceprintManager$FaceprintAuthenticateCallback(Context context, FaceprintManager$FaceprintAuthenticateListener listener) {
        this.mFaceAuthenticateListener = listener;
        // Results arrive on a Binder thread; posting to the main looper makes every listener
        // callback run on the main thread.
        this.mHandler = new Handler(Looper.getMainLooper());
        PassConnector.getInstance().addDeathRecipient(context, this);
    }

    @Override
    public void onAuthenticationResult(Intent result) {
        if (result == null) {
            sdkLog.e(FaceprintManager.TAG, "result is null");
            // Replacing null with an error Intent sends that case down the same path, including
            // removal of the death registration.
            result = new Intent();
            result.putExtra("OPERATION", 1);
            result.putExtra("ERROR_CODE", 2);
            result.putExtra("ERROR_STRING", "");
        }
        // Only results other than help drop the death registration; after a help result, a later
        // binder death still reaches the listener as error 2.
        if (2 != result.getIntExtra("OPERATION", -1)) {
            PassConnector.getInstance().removeDeathRecipient(this);
        }
        this.mHandler.post(new FaceprintManager$AuthenticateResultRunner(this.mFaceAuthenticateListener, result));
    }

    @Override
    public void binderDied() {
        // Builds the same error Intent used for a null result, so to the listener a service death
        // looks like error 2.
        sdkLog.e(FaceprintManager.TAG, "binderDied");
        Intent result = new Intent();
        result.putExtra("OPERATION", 1);
        result.putExtra("ERROR_CODE", 2);
        result.putExtra("ERROR_STRING", "");
        this.mHandler.post(new FaceprintManager$AuthenticateResultRunner(this.mFaceAuthenticateListener, result));
    }
}
