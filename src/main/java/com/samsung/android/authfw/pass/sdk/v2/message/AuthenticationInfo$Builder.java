/*
 * Carries the four constructor values for an AuthenticationInfo until build creates one. Its
 * constructor is package-private, so outside code starts from AuthenticationInfo.newBuilder.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

public final class AuthenticationInfo$Builder implements Message.Builder {
    final String svcUserId;
    final String svcEventId;
    final String svcBizCode;
    final int verificationType;

    AuthenticationInfo$Builder(String svcUserId, String svcEventId, String svcBizCode, int verificationType) {
        this.svcUserId = svcUserId;
        this.svcEventId = svcEventId;
        this.svcBizCode = svcBizCode;
        this.verificationType = verificationType;
    }

    /**
     * Build {@link AuthenticationInfo}
     *
     * @return {@link AuthenticationInfo}
     */
    @Override
    public final AuthenticationInfo build() {
        AuthenticationInfo authenticationInfo = new AuthenticationInfo(this);
        // Validating here means an empty string or an unknown verificationType throws, and no
        // invalid instance is returned.
        authenticationInfo.validate();

        return authenticationInfo;
    }
}
