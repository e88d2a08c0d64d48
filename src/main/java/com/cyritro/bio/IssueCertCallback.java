/*
 * Completion listener for a Samsung Pass certificate issue request. SamsungCertManager creates it
 * with itself as the target, and the callback reads that manager's progress dialog and listener.
 */
package com.cyritro.bio;

import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.listener.CmpIssueCertListener;

final class IssueCertCallback implements CmpIssueCertListener {
    final SamsungCertManager manager;

    IssueCertCallback(SamsungCertManager passSvcManager) {
        this.manager  = passSvcManager;
    }

    @Override
    public final void onFinished(int i, AuthenticateResult authenticateResult) {
		// The dialog is dismissed before the status check, so it closes on success (code 0) and on
		// error (any nonzero code) alike.
		this.manager.progressDialog.dismiss();

        if (i != 0) {
            if (this.manager.listener != null) {
                ErrorCode.stringValueOf(i);
            }
        } else if (this.manager.listener != null) {
            BioErrorMessages.getBasicMessage(0);
        }
    }
}
