/*
 * Defers an OCSP verification of signed data until an update check finishes. It then removes
 * itself from AuthFwUpdateChecker and forwards the stored signed data, CA code, OCSP address and
 * additional data to ProcessPass.ocspVerify.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.common.args.OcspAdditionalData;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

final class OcspVerifyAfterUpdate implements UpdateListener {
    final int caCode;
    final Context context;
    /**
     * Stored by reference and not copied, so later edits by the caller reach ocspVerify.
     */
    final byte[] p7SignedData;
    final String ocspAddress;
    final OcspAdditionalData ocspAdditionalData;
    final CmpOcspVerifyListener listener;

    OcspVerifyAfterUpdate(Context context, CmpOcspVerifyListener listener, byte[] p7SignedData, int caCode, String ocspAddress, OcspAdditionalData ocspAdditionalData) {
        this.context = context;
        this.listener = listener;
        this.p7SignedData = p7SignedData;
        this.caCode = caCode;
        this.ocspAddress = ocspAddress;
        this.ocspAdditionalData = ocspAdditionalData;
    }

    @Override
    public void onFinished() {
        // Removing itself first keeps the deferred verification from running again on another
        // finished notification.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.ocspVerify(this.context, this.listener, this.p7SignedData, this.caCode, this.ocspAddress, this.ocspAdditionalData);
    }
}
