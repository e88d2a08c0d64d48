/*
 * Receives the biometric authentication result for the scan fragment and reports a successful one
 * to the pay server. A nonzero native error shows a coded message. A result object supplies the
 * service user, event, auth type and token, which go to PayManager.reportPayment together with a
 * key and a signature hash of the app package. The server's reply goes to ScanRegisterCallback.
 * When there is no result and no native error, a generic exception message is shown.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.cyritro.bio.AuthCallback;
import com.cyritro.bio.BioErrorMessages;
import com.cyritro.bio.CryptoKeyProvider;
import com.cyritro.bio.DeviceIdUtil;

final class ScanAuthCallback implements AuthCallback {
    final PayBioAuthScanFragment fragment;

    ScanAuthCallback(PayBioAuthScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(String service, int error, int nativeError, String message, AuthenticateResult result) {
        if (this.fragment.detached) {
            return;
        }

        if (this.fragment.statusListener != null) {
            this.fragment.statusListener.setStatus(8);
        }

        if (this.fragment.statusListener != null) {
            this.fragment.statusListener.setBusy(false);
        }

        // Any nonzero native code takes priority over the result object. For example, code 5 shows
        // "[5]\n" followed by the message BioErrorMessages maps for that service.
        if (nativeError != 0) {
            this.fragment.showAuthError("[" + nativeError + "]\n" + BioErrorMessages.getMessage(service, Integer.valueOf(nativeError)));
            return;
        }

        if (result != null) {
            final String svcUserId = result.getSvcUserId();
            final String svcEventId = result.getSvcEventId();
            final String svcAuthType = result.getSvcAuthType();
            final String svcAuthToken = result.getSvcAuthToken();
            final String sign = CryptoKeyProvider.getKey();
            final String deviceId = DeviceIdUtil.getSignatureHash(this.fragment.getActivity(), this.fragment.getActivity().getPackageName());

            if (this.fragment.statusListener != null) {
                this.fragment.statusListener.setStatus(0);
            }

            // Only authType 0 maps to "02"; authType 1 and every other value keep "01".
            String backBkCd = "01";
            if (fragment.authType == 1) {
                backBkCd = "01";
            } else if (fragment.authType == 0) {
                backBkCd = "02";
            }
            PayManager.getInstance().reportPayment(this.fragment.getActivity(), backBkCd, svcUserId, svcEventId, svcAuthType, svcAuthToken, sign, deviceId, new ScanRegisterCallback(this));
            return;
        }

        this.fragment.showAuthError(this.fragment.getString(R.string.pay_bio_auth_samsung_pass_exception));
    }
}
