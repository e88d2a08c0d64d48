package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

/**
 * Replays certificate issuance with all of its CMP parameters once the update check completes.
 */
final class IssueCertificateAfterUpdate implements UpdateListener {
    final /* synthetic */ String val$algorithm;
    final /* synthetic */ String val$authCode;
    final /* synthetic */ String val$caAddress;
    final /* synthetic */ int val$caCode;
    final /* synthetic */ Context val$context;
    final /* synthetic */ byte[] val$magicCode;
    final /* synthetic */ String val$refNumber;
    final /* synthetic */ CmpIssueCertListener val$listener;

    IssueCertificateAfterUpdate(Context val$context, CmpIssueCertListener val$listener, String val$algorithm, String val$refNumber, String val$authCode, int val$caCode, String val$caAddress, byte[] val$magicCode) {
        this.val$context = val$context;
        this.val$listener = val$listener;
        this.val$algorithm = val$algorithm;
        this.val$refNumber = val$refNumber;
        this.val$authCode = val$authCode;
        this.val$caCode = val$caCode;
        this.val$caAddress = val$caAddress;
        this.val$magicCode = val$magicCode;
    }

    @Override
    public void onFinished() {
        // Unregister before issuing so a repeated notification cannot send a second issuance
        // request.
        AuthFwUpdateChecker.removeUpdateListener(this);
        // issueCertificate takes its arguments in this exact order; the constructor stores them in
        // the same order.
        ProcessPass.issueCertificate(this.val$context, this.val$listener, this.val$algorithm, this.val$refNumber, this.val$authCode, this.val$caCode, this.val$caAddress, this.val$magicCode);
    }
}
