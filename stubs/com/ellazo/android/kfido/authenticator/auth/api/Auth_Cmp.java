// Stand-in for the KFIDO authenticator's certificate (CMP) processor (the FIDO authenticator, not
// rebuilt): there is no authenticator on this machine, so it holds no certificate, signs nothing
// and a CMP request fails as with an unreachable CMP server.
package com.ellazo.android.kfido.authenticator.auth.api;

import android.content.Context;

import com.ellazo.android.fido.uaf.protocol.cmp.CmpCallback;
import com.ellazo.android.fido.uaf.protocol.kfido.KCertificateInfo;

public class Auth_Cmp {

    public Auth_Cmp(Context context) {
    }

    public void startProcessCMP(byte[] data, CmpCallback callback) {
        callback.onCMPCallback(0xFE, false, null);
    }

    public boolean isExistBioCert() {
        return false;
    }

    public byte[] getRandom(String tobeData, byte[] keyId) {
        return null;
    }

    public String getSignedData(String tobeData, String randomData, byte[] keyId) {
        return null;
    }

    public KCertificateInfo[] getCertInfos(byte[] keyId) {
        return new KCertificateInfo[0];
    }

    public KCertificateInfo[] getCertInfos() {
        return new KCertificateInfo[0];
    }

    public boolean excuteDelCert() {
        return false;
    }
}
