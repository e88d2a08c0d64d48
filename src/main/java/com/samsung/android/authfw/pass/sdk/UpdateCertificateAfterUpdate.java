package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

import java.security.cert.X509Certificate;

/**
 * Replays certificate update with algorithm, certificate and CA address once the update check
 * completes.
 */
final class UpdateCertificateAfterUpdate implements UpdateListener {
    final /* synthetic */ X509Certificate val$certificate;
    final /* synthetic */ String val$algorithm;
    final /* synthetic */ String val$caAddress;
    final /* synthetic */ Context val$context;
    final /* synthetic */ byte[] val$magicCode;
    final /* synthetic */ CmpUpdateCertListener val$listener;

    UpdateCertificateAfterUpdate(Context val$context, CmpUpdateCertListener val$listener, String val$algorithm, X509Certificate val$certificate, String val$caAddress, byte[] val$magicCode) {
        this.val$context = val$context;
        this.val$listener = val$listener;
        this.val$algorithm = val$algorithm;
        this.val$certificate = val$certificate;
        this.val$caAddress = val$caAddress;
        this.val$magicCode = val$magicCode;
    }

    @Override
    public void onFinished() {
        // Self-removal keeps the update request from running more than once per deferred call.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.updateCertificate(this.val$context, this.val$listener, this.val$algorithm, this.val$certificate, this.val$caAddress, this.val$magicCode);
    }
}
