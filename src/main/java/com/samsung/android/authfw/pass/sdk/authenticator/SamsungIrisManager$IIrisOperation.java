/*
 * Common contract for the SIris and SemIris adapters, through which SamsungIrisManager routes
 * every call; one implementation is chosen once by platform version.
 */
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.os.CancellationSignal;
import android.os.Handler;
import android.util.Size;
import android.view.View;

interface SamsungIrisManager$IIrisOperation {
    void setIrisViewType(int type);
    boolean isHardwareDetected();
    boolean hasEnrolledIris();
    Size getMinimumIrisViewSize();
    void authenticate(SamsungIrisManager$CryptoObject crypto, CancellationSignal cancel,
                      int flags, SamsungIrisManager$AuthenticationCallback callback, Handler handler, View fallbackView);
}
