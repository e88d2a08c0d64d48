package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

import java.security.cert.X509Certificate;

/**
 * Replays certificate revocation, including the revoke reason, once the update check completes.
 */
final class RevokeCertificateAfterUpdate implements UpdateListener {
    final /* synthetic */ X509Certificate val$certificate;
    final /* synthetic */ String val$caAddress;
    final /* synthetic */ Context val$context;
    final /* synthetic */ byte[] val$magicCode;
    final /* synthetic */ int val$revokeReason;
    final /* synthetic */ CmpRevokeCertListener val$listener;

    RevokeCertificateAfterUpdate(Context val$context, CmpRevokeCertListener val$listener, X509Certificate val$certificate, int val$revokeReason, String val$caAddress, byte[] val$magicCode) {
        this.val$context = val$context;
        this.val$listener = val$listener;
        this.val$certificate = val$certificate;
        this.val$revokeReason = val$revokeReason;
        this.val$caAddress = val$caAddress;
        this.val$magicCode = val$magicCode;
    }

    @Override
    public void onFinished() {
        // Unregistering first makes this one-shot; a second revoke call for the same certificate
        // is avoided.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.revokeCertificate(this.val$context, this.val$listener, this.val$certificate, this.val$revokeReason, this.val$caAddress, this.val$magicCode);
    }
}
