/*
 * Holds the six required inputs for a SimpleLogInAuthArgs, fixed at construction, and one optional
 * additionalData that a chained setter can fill. build() creates the instance and calls
 * validate(). An empty or null app id, version, event id or business code fails at that point. So
 * does an authenticator that AuthenticatorType.contains rejects.
 */
package com.samsung.android.authfw.pass.common.args;

public final class SimpleLogInAuthArgs$Builder implements Arguments$Builder {
    final String authenticator;
    String additionalData;
    final String sPassAppId;
    final String sPassAppVer;
    final String svcBizCode;
    final String svcEventId;
    final byte[] wrappedData;

    /**
     * wrappedData keeps the same array reference the caller passed in; the array is not copied.
     */
    SimpleLogInAuthArgs$Builder(String sPassAppId, String sPassAppVer, String svcEventId, String svcBizCode,
            String authenticator, byte[] wrappedData) {
        this.sPassAppId = sPassAppId;
        this.sPassAppVer = sPassAppVer;
        this.svcEventId = svcEventId;
        this.svcBizCode = svcBizCode;
        this.authenticator = authenticator;
        this.wrappedData = wrappedData;
        this.additionalData = null;
    }

    @Override
    public SimpleLogInAuthArgs build() {
        SimpleLogInAuthArgs simpleLogInAuthArgs = new SimpleLogInAuthArgs(this);
        simpleLogInAuthArgs.validate();
        return simpleLogInAuthArgs;
    }

    public SimpleLogInAuthArgs$Builder setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
        return this;
    }
}
