/*
 * Entry point that picks an iris backend once, by platform version, and forwards every public call
 * to it unchanged. A single lazily created instance holds the chosen IIrisOperation. The Context
 * passed to the first getInstance call therefore decides the backend and is the one the operation
 * keeps; later contexts are ignored.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Size;
import android.view.View;

import com.samsung.android.authfw.pass.sdk.util.sdkLog;

public class SamsungIrisManager {
    private final static String TAG = "SamsungIrisManager";

    private final SamsungIrisManager$IIrisOperation mIrisOperation;
    /**
     * Created on the first getInstance call and not replaced afterwards.
     */
    private static SamsungIrisManager INSTANCE;

    public static SamsungIrisManager getInstance(Context context) {
        if(INSTANCE == null) {
            INSTANCE = new SamsungIrisManager(context);
        }

        return INSTANCE;
    }

    private SamsungIrisManager(Context context) {
        // Before Android P the camera SDK's SIris adapter is used; from P on, the SemIris platform
        // adapter.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            sdkLog.i(TAG, "Use SIris");
            mIrisOperation = new SamsungIrisManager$SIrisOperation(context);
        } else {
            sdkLog.i(TAG, "Use SemIris");
            mIrisOperation = new SamsungIrisManager$SemIrisOperation(context);
        }
    }

    public void setIrisViewType(int type) {
        mIrisOperation.setIrisViewType(type);
    }

    public boolean isHardwareDetected() {
        return mIrisOperation.isHardwareDetected();
    }

    public boolean hasEnrolledIris() {
        return mIrisOperation.hasEnrolledIris();
    }

    public Size getMinimumIrisViewSize() {
        return mIrisOperation.getMinimumIrisViewSize();
    }

    public void authenticate(SamsungIrisManager$CryptoObject cryptoObject,
                             CancellationSignal cancel, int flags,
                             SamsungIrisManager$AuthenticationCallback callback, Handler handler,
                             View fallbackView) {
        mIrisOperation.authenticate(cryptoObject, cancel, flags, callback, handler, fallbackView);
    }
}
