package com.samsung.android.authfw.pass.common.args;

/**
 * Build the AuthenticateArgs using builder pattern.
**/
public final class AuthenticateArgs$Builder implements Arguments$Builder {
    String appId;
    String appVer;
    String userId;
    String eventId;
    String bizCode;
    String authType;
    String samsungEventId;
    String additionalData;

    AuthenticateArgs$Builder(String appId,
                    String appVer,
                    String userId,
                    String eventId,
                    String bizCode,
                    String authType) {
        this.appId = appId;
        this.appVer = appVer;
        this.userId = userId;
        this.eventId = eventId;
        this.bizCode = bizCode;
        this.authType = authType;
        this.samsungEventId = null;
        this.additionalData = null;
    }

    @Override
    public final AuthenticateArgs build() {
        // create the Arguments instance from the fields of this builder
        AuthenticateArgs result = new AuthenticateArgs(this);
        result.validate();
        return result;
    }

    /**
     * Set the additional data in string.
     *
     * @param additionalData  the additional data in string.
    **/
    public final AuthenticateArgs$Builder setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
        return this;
    }

        public final AuthenticateArgs$Builder setSamsungEventId(String samsungEventId) {
            this.samsungEventId = samsungEventId;
            return this;
        }
}
