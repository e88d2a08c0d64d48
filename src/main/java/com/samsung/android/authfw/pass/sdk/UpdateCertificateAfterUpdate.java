/*
 * Keeps a certificate update request until an update check finishes, then removes itself from
 * AuthFwUpdateChecker. It calls ProcessPass.updateCertificate with the saved algorithm,
 * certificate, CA address and magic code.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.CmpUpdateCertListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

import java.security.cert.X509Certificate;

final class UpdateCertificateAfterUpdate implements UpdateListener {
    final X509Certificate certificate;
    final String algorithm;
    final String caAddress;
    final Context context;
    final byte[] magicCode;
    final CmpUpdateCertListener listener;

    /**
     * The constructor puts algorithm before certificate, matching the order of the
     * updateCertificate call.
     */
    UpdateCertificateAfterUpdate(Context context, CmpUpdateCertListener listener, String algorithm, X509Certificate certificate, String caAddress, byte[] magicCode) {
        this.context = context;
        this.listener = listener;
        this.algorithm = algorithm;
        this.certificate = certificate;
        this.caAddress = caAddress;
        this.magicCode = magicCode;
    }

    @Override
    public void onFinished() {
        // Unregistering first means a later finished notification does not repeat the update.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.updateCertificate(this.context, this.listener, this.algorithm, this.certificate, this.caAddress, this.magicCode);
    }
}
