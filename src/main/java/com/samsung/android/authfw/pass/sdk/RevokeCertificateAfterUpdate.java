/*
 * Holds a pending certificate revocation, with its reason, CA address and magic code, until an
 * update check finishes. It then removes itself from AuthFwUpdateChecker and calls
 * ProcessPass.revokeCertificate.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.CmpRevokeCertListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

import java.security.cert.X509Certificate;

final class RevokeCertificateAfterUpdate implements UpdateListener {
    final X509Certificate certificate;
    final String caAddress;
    final Context context;
    /**
     * The certificate and this array are held by reference until the call, with no copy made.
     */
    final byte[] magicCode;
    /**
     * Passed through as given; no range check is made here.
     */
    final int revokeReason;
    final CmpRevokeCertListener listener;

    RevokeCertificateAfterUpdate(Context context, CmpRevokeCertListener listener, X509Certificate certificate, int revokeReason, String caAddress, byte[] magicCode) {
        this.context = context;
        this.listener = listener;
        this.certificate = certificate;
        this.revokeReason = revokeReason;
        this.caAddress = caAddress;
        this.magicCode = magicCode;
    }

    @Override
    public void onFinished() {
        // Unregistering first keeps this deferred revocation one-shot.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.revokeCertificate(this.context, this.listener, this.certificate, this.revokeReason, this.caAddress, this.magicCode);
    }
}
