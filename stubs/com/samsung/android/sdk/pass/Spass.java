// Stand-in for the Samsung Pass fingerprint SDK (a device, not rebuilt): it initialises only on a
// Samsung device, which this machine is not.
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

public class Spass {

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (!SsdkVendorCheck.isSamsungDevice()) {
            throw new SsdkUnsupportedException("not a samsung device", SsdkUnsupportedException.VENDOR_NOT_SUPPORTED);
        }
    }
}
