// Stand-in for the Samsung camera iris SDK (a device, not rebuilt): initialising it on this
// machine, which has no iris camera, fails as on an unsupported device.
package com.samsung.android.camera.sdk.iris;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SIris {

    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("iris camera not available", SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
    }
}
