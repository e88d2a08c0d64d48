/*
 * String codes accepted as certificateCode. CertificateRequest puts exactly these five into
 * OPERATION_LIST, and validation of both request and response rejects any other value.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

/**
 * Certificate operation codes accepted by {@link CertificateRequest}.
 */
public @interface CertificateRequest$CertificateOperation {
    String CERTIFICATE_ISSUE = "certificate_issue";
    String CERTIFICATE_RE_ISSUE = "certificate_re_issue";
    String CERTIFICATE_REVOKE = "certificate_revoke";
    String CERTIFICATE_UPDATE = "certificate_update";
    String CERTIFICATE_ONLINE_VERIFY = "certificate_online_verify";
}
