package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.common.args.OcspAdditionalData;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

/**
 * Holds every argument of an OCSP verification so the same request can be replayed unchanged after
 * the update check completes.
 */
final class OcspVerifyAfterUpdate implements UpdateListener {
    final /* synthetic */ int val$caCode;
    final /* synthetic */ Context val$context;
    final /* synthetic */ byte[] val$p7SignedData;
    final /* synthetic */ String val$ocspAddress;
    final /* synthetic */ OcspAdditionalData val$ocspAdditionalData;
    final /* synthetic */ CmpOcspVerifyListener val$listener;

    OcspVerifyAfterUpdate(Context val$context, CmpOcspVerifyListener val$listener, byte[] val$p7SignedData, int val$caCode, String val$ocspAddress, OcspAdditionalData val$ocspAdditionalData) {
        this.val$context = val$context;
        this.val$listener = val$listener;
        this.val$p7SignedData = val$p7SignedData;
        this.val$caCode = val$caCode;
        this.val$ocspAddress = val$ocspAddress;
        this.val$ocspAdditionalData = val$ocspAdditionalData;
    }

    @Override
    public void onFinished() {
        // Unregister before retrying; otherwise each later update notification would start another
        // OCSP verification with the same signed data.
        AuthFwUpdateChecker.removeUpdateListener(this);
        // Argument order here must match ocspVerify's parameter order, which differs from this
        // constructor's order (caCode comes after the signed data).
        ProcessPass.ocspVerify(this.val$context, this.val$listener, this.val$p7SignedData, this.val$caCode, this.val$ocspAddress, this.val$ocspAdditionalData);
    }
}
