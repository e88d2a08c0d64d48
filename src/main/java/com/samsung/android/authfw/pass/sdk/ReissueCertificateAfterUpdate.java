package com.samsung.android.authfw.pass.sdk;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.listener.CmpReissueCertListener;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker;
import com.samsung.android.authfw.pass.sdk.util.AuthFwUpdateChecker.UpdateListener;

/**
 * Replays certificate reissue with all of its CMP parameters once the update check completes.
 */
final class ReissueCertificateAfterUpdate implements UpdateListener {
    final /* synthetic */ String val$algorithm;
    final /* synthetic */ String val$authCode;
    final /* synthetic */ String val$caAddress;
    final /* synthetic */ int val$caCode;
    final /* synthetic */ Context val$context;
    final /* synthetic */ byte[] val$magicCode;
    final /* synthetic */ String val$refNumber;
    final /* synthetic */ CmpReissueCertListener val$listener;

    ReissueCertificateAfterUpdate(Context val$context, CmpReissueCertListener val$listener, String val$algorithm, String val$refNumber, String val$authCode, int val$caCode, String val$caAddress, byte[] val$magicCode) {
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
        // Unregister before reissuing so the request is sent only once per deferred call.
        AuthFwUpdateChecker.removeUpdateListener(this);
        // The parameter order matches issueCertificate, so the two paths must be kept in step if
        // either signature changes.
        ProcessPass.reissueCertificate(this.val$context, this.val$listener, this.val$algorithm, this.val$refNumber, this.val$authCode, this.val$caCode, this.val$caAddress, this.val$magicCode);
    }
}
