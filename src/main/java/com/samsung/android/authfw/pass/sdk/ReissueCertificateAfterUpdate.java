/*
 * Postpones a certificate reissue until an update check finishes, then unregisters from
 * AuthFwUpdateChecker. It replays the saved context, listener, algorithm, reference number, auth
 * code, CA code, CA address and magic code into ProcessPass.reissueCertificate.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

final class ReissueCertificateAfterUpdate implements UpdateListener {
    final String algorithm;
    final String authCode;
    final String caAddress;
    final int caCode;
    final Context context;
    /**
     * Kept as the same array the caller passed; it is not copied.
     */
    final byte[] magicCode;
    final String refNumber;
    final CmpReissueCertListener listener;

    ReissueCertificateAfterUpdate(Context context, CmpReissueCertListener listener, String algorithm, String refNumber, String authCode, int caCode, String caAddress, byte[] magicCode) {
        this.context = context;
        this.listener = listener;
        this.algorithm = algorithm;
        this.refNumber = refNumber;
        this.authCode = authCode;
        this.caCode = caCode;
        this.caAddress = caAddress;
        this.magicCode = magicCode;
    }

    @Override
    public void onFinished() {
        // Removed before the reissue runs, so a second finished notification cannot start it
        // again.
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.reissueCertificate(this.context, this.listener, this.algorithm, this.refNumber, this.authCode, this.caCode, this.caAddress, this.magicCode);
    }
}
