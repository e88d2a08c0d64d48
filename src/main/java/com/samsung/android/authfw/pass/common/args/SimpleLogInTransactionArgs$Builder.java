/*
 * Gathers six required values at construction: app id and version, event id, business code, the
 * sessionKeyEnc string and the useCI flag. Two optional strings, attachment and additionalData,
 * are set through chained setters. build() makes a SimpleLogInTransactionArgs and validates it
 * before returning it, so invalid values fail at build time rather than on later use.
 */
package com.samsung.android.authfw.pass.common.args;

public final class SimpleLogInTransactionArgs$Builder implements Arguments$Builder {
    String additionalData;
    String attachment;
    final String sPassAppId;
    final String sPassAppVer;
    final String sessionKeyEnc;
    final String svcBizCode;
    final String svcEventId;
    /**
     * Stored here as a primitive, but the args constructor boxes it into a Boolean, so it is never
     * null after building.
     */
    final boolean useCI;

    SimpleLogInTransactionArgs$Builder(String sPassAppId, String sPassAppVer, String svcEventId, String svcBizCode,
            String sessionKeyEnc, boolean useCI) {
        this.sPassAppId = sPassAppId;
        this.sPassAppVer = sPassAppVer;
        this.svcEventId = svcEventId;
        this.svcBizCode = svcBizCode;
        this.sessionKeyEnc = sessionKeyEnc;
        this.useCI = useCI;
        // The optional values start null, and validate() does not check them.
        this.attachment = null;
        this.additionalData = null;
    }

    @Override
    public SimpleLogInTransactionArgs build() {
        SimpleLogInTransactionArgs simpleLogInTransactionArgs = new SimpleLogInTransactionArgs(this);
        simpleLogInTransactionArgs.validate();
        return simpleLogInTransactionArgs;
    }

    public SimpleLogInTransactionArgs$Builder setAttachment(String attachment) {
        this.attachment = attachment;
        return this;
    }

    public SimpleLogInTransactionArgs$Builder setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
        return this;
    }
}
