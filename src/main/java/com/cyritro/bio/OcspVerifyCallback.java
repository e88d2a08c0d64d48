/*
 * Completion listener for OCSP verification through SamsungCertManager. After it closes the
 * progress dialog, a status of 0 with a listener set leads to signing the manager's pending data.
 */
package com.cyritro.bio;

import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.sdk.listener.CmpOcspVerifyListener;

final class OcspVerifyCallback implements CmpOcspVerifyListener {
    final SamsungCertManager manager;

    OcspVerifyCallback(SamsungCertManager passSvcManager) {
        this.manager = passSvcManager;
    }

    @Override
    public final void onFinished(int i) {
		this.manager.progressDialog.dismiss();

        if (i != 0) {
            if (this.manager.listener != null) {
                PassResultCallback passSvcListener = this.manager.listener;
				ErrorCode.stringValueOf(i);
            }
        } else if (this.manager.listener != null) {
            String signData = null;

            // Any exception from signing is swallowed, which leaves signData null.
            try {
                // Signs dataToSign with the certificate whose subject DN equals certDN. Both
                // fields therefore have to be set on the manager before verification finishes.
                signData = this.manager.signData(this.manager.certDN, this.manager.dataToSign);
            } catch (Exception e) {
            }

            PassResultCallback passSvcListener2 = this.manager.listener;
			BioErrorMessages.getBasicMessage(0);
        }
    }
}
