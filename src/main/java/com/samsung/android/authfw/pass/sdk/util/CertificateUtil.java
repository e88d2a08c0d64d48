package com.samsung.android.authfw.pass.sdk.util;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Certificate helpers of the pass SDK.
 */
public class CertificateUtil {

    /** Issuer organisations of the accredited CAs, each with its bit of the CA code. */
    private static final String[] CA_NAMES = {"yessign", "KICA", "SignKorea", "CrossCert", "TradeSign"};

    /**
     * @return the bit of the certificate's issuing CA (yessign 1, KICA 2, SignKorea 4, CrossCert 8,
     * TradeSign 16), or 0 for any other issuer
     */
    public static int getCaCode(X509Certificate certificate) {
        String issuer = certificate.getIssuerX500Principal().getName();
        for (int i = 0; i < CA_NAMES.length; i++) {
            if (issuer.contains("O=" + CA_NAMES[i])) {
                return 1 << i;
            }
        }
        return 0;
    }

    /**
     * Which stored certificates a search keeps: a DN part, a CA code mask (0 for any), the
     * authenticator types (none for any) and, if set, only those valid now.
     */
    public static class CertificateFilter {
        private String dn;
        private int ca;
        private List<String> authenticatorTypeList;
        private boolean validityCheck;

        public String getDn() {
            return dn;
        }

        public void setDn(String dn) {
            this.dn = dn;
        }

        public int getCa() {
            return ca;
        }

        public void setCa(int ca) {
            this.ca = ca;
        }

        public List<String> getAuthenticatorTypeList() {
            return authenticatorTypeList;
        }

        public boolean getValidityCheck() {
            return validityCheck;
        }
    }
}
