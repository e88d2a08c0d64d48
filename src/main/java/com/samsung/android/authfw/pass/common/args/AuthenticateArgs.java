package com.samsung.android.authfw.pass.common.args;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * An AuthenticateArgs specifies {@link AuthenticateArgs} used
 * in PASS authentication operation.
 * An AuthenticateArgs object should be build using {@link Builder}.
**/
public class AuthenticateArgs implements Arguments {

    private final String sPassAppId;
    private final String sPassAppVer;
    private final String svcUserId;
    private final String svcEventId;
    private final String svcBizCode;
    private final String authenticator;
    private final String samsungEventId;
    private final String additionalData;

    AuthenticateArgs(Builder builder) {
        this.sPassAppId = builder.appId;
        this.sPassAppVer = builder.appVer;
        this.svcUserId = builder.userId;
        this.svcEventId = builder.eventId;
        this.svcBizCode = builder.bizCode;
        this.authenticator = builder.authType;
        this.samsungEventId = builder.samsungEventId;
        this.additionalData = builder.additionalData;
    }

    /**
     * A new {@link Builder} of AuthenticateArgs.
     *
     * @param appId       the sPass app id in string.
     * @param appVer      the sPass app version in string.
     * @param userId      the sPass user id in string.
     * @param eventId     the service event id in string.
     * @param bizCode     the sPass business code in string.
     * @param authType    the authenticator type in string.
     * @return the {@link Builder}
    **/
    public static Builder newBuilder(String appId,
                                     String appVer,
                                     String userId,
                                     String eventId,
                                     String bizCode,
                                     String authType) {
        return new Builder(appId, appVer, userId, eventId, bizCode, authType);
    }

    /**
     * Convert this AuthenticateArgs object to json string.
     *
     * @return the converted json string
    **/
    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Verify this AuthenticateArgs object.
    **/
    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(sPassAppId),
                                    "appId is invalid : " + sPassAppId);
        Preconditions.checkArgument(!TextUtils.isEmpty(sPassAppVer),
                                    "sPassAppVer is invalid : " + sPassAppVer);
        Preconditions.checkArgument(!TextUtils.isEmpty(svcUserId),
                                    "svcUserId is invalid : " + svcUserId);
        Preconditions.checkArgument(!TextUtils.isEmpty(svcEventId),
                                    "svcEventId is invalid : " + svcEventId);
        Preconditions.checkArgument(!TextUtils.isEmpty(authenticator),
                                    "authenticator is invalid : " + authenticator);
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator),
                                    "not supported authenticator type : " + authenticator);
        Preconditions.checkArgument(!TextUtils.isEmpty(svcBizCode) && 3 == svcBizCode.length(),
                                    "svcBizCode is invalid : " + svcBizCode);
    }

    /**
     * Convert the given string to an AuthenticateArgs object.
     *
     * @param jsonString  the json string which should be converted to AuthenticateArgs
     * @return the converted AuthenticateArgs object
    **/
    public static AuthenticateArgs fromJson(String jsonString) {
        AuthenticateArgs authenticateArgs;
        try {
            authenticateArgs = JsonHelper.fromJson(
                    jsonString, AuthenticateArgs.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        authenticateArgs.validate();
        return authenticateArgs;
    }

    /**
     * Get the sPass app id.
     *
     * @return the sPass app id in string
    **/
    public String getAppId() {
        return sPassAppId;
    }

    /**
     * Get the sPass app version code.
     *
     * @return the sPass app version in string
    **/
    public String getAppVer() {
        return sPassAppVer;
    }

    /**
     * Get the authenticator type.
     *
     * @return the authenticator type in string.
     * @see com.samsung.android.authfw.pass.common.AuthenticatorType
    **/
    public String getAuthenticator() {
        return authenticator;
    }

    /**
     * Get the sPass user id.
     *
     * @return the sPass user id in string
    **/
    public String getSvcUserId() {
        return svcUserId;
    }

    /**
     * Get the service event id.
     *
     * @return the service event id in string
    **/
    public String getSvcEventId() {
        return svcEventId;
    }

    /**
     * Get the additional data in string.
     *
     * @return the additional data in string
    **/
    public String getAdditionalData() {
        return additionalData;
    }

    /**
     * Get the sPass business code.
     *
     * @return the sPass business code in string
    **/
    public String getSvcBizCode() {
        return svcBizCode;
    }

    public String getSamsungEventId(){
        return samsungEventId;
    }

    /**
     * Return this AuthenticateArgs object to String.
     *
     * @return the String object of this fields
    **/
    @Override
    public String toString() {
        return "AuthenticateArgs{" +
                "appId = " + sPassAppId +
                ", appVer = " + sPassAppVer +
                ", authType = " + authenticator +
                ", userId = " + svcUserId +
                ", eventId = " + svcEventId +
                ", bizCode = " + svcBizCode +
                ", additionalData = " + additionalData +
                '}';
    }

    /**
     * Build the AuthenticateArgs using builder pattern.
    **/
    public static final class Builder implements Arguments.Builder {
        String appId;
        String appVer;
        String userId;
        String eventId;
        String bizCode;
        String authType;
        String samsungEventId;
        String additionalData;

        Builder(String appId,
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
        public final Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }

            public final Builder setSamsungEventId(String samsungEventId) {
                this.samsungEventId = samsungEventId;
                return this;
            }
    }
}
