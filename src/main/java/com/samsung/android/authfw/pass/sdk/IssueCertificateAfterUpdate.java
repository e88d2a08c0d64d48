/*
 * Parks a certificate-issue request until an update check finishes. The constructor stores every
 * argument, and onFinished unregisters from AuthFwUpdateChecker and calls
 * ProcessPass.issueCertificate with them in the same order.
 */
package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

final class IssueCertificateAfterUpdate implements UpdateListener {
    final String algorithm;
    final String authCode;
    final String caAddress;
    final int caCode;
    final Context context;
    /**
     * The caller's array is stored by reference, so changes made to it before onFinished are seen
     * by the replayed call.
     */
    final byte[] magicCode;
    final String refNumber;
    final CmpIssueCertListener listener;

    /**
     * The parameter order here (listener, algorithm, refNumber, authCode, caCode, caAddress,
     * magicCode) matches the issueCertificate call rather than the order the fields are declared
     * in.
     */
    IssueCertificateAfterUpdate(Context context, CmpIssueCertListener listener, String algorithm, String refNumber, String authCode, int caCode, String caAddress, byte[] magicCode) {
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
        AuthFwUpdateChecker.removeUpdateListener(this);
        ProcessPass.issueCertificate(this.context, this.listener, this.algorithm, this.refNumber, this.authCode, this.caCode, this.caAddress, this.magicCode);
    }
}
