/*
 * Collects the fields for one TidAuthArgs request: TidAuthArgs.newBuilder passes every required
 * value to the package-private constructor, setAdditionalData optionally adds the one mutable
 * field, and build copies the fields into a new TidAuthArgs and validates it.
 */
package com.samsung.android.authfw.pass.common.args;

public final class TidAuthArgs$Builder implements Arguments$Builder {
    final String sPassAppId;
    final String sPassAppVer;
    final String svcEventId;

    final String siteId;
    final String siteUrlHash;

    final String svcBizCode;

    final String seId;

    final String callbackUrl;
    final String prtnrCerts;

    final String nonce;
    final String userData;

    final String authenticator;
    /**
     * The only field not fixed at construction; it stays null unless setAdditionalData is called
     * before build.
     */
    String additionalData;

    TidAuthArgs$Builder(String sPassAppId, String sPassAppVer, String svcEventId,
                               String siteId, String siteUrlHash, String svcBizCode,
                               String seId, String callbackUrl, String prtnrCerts,
                               String nonce, String userData, String authenticator) {
        this.sPassAppId = sPassAppId;
        this.sPassAppVer = sPassAppVer;
        this.svcEventId = svcEventId;
        this.siteId = siteId;
        this.siteUrlHash = siteUrlHash;
        this.svcBizCode = svcBizCode;
        this.seId = seId;
        this.callbackUrl = callbackUrl;
        this.prtnrCerts = prtnrCerts;
        this.nonce = nonce;
        this.userData = userData;
        this.authenticator = authenticator;
        this.additionalData = null;
    }

    /**
     * Returns this so calls can be chained; calling it twice keeps the last value.
     */
    public final TidAuthArgs$Builder setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
        return this;
    }

    @Override
    public final TidAuthArgs build() {
        // Validation runs right after the copy, so a missing or malformed required field makes
        // build throw instead of returning an object.
        TidAuthArgs obj = new TidAuthArgs(this);
        obj.validate();
        return obj;
    }
}
