/*
 * Carries the parameters of a TID authentication request as an immutable set of strings, which can
 * be built in code or read from JSON. Callers get a Builder from newBuilder with twelve values,
 * may add additionalData, and call build, which constructs the object and runs validate. fromJson
 * parses a string and runs the same validate, so both paths reject an object that fails the same
 * checks. toJson and the getters expose the stored values unchanged.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class TidAuthArgs implements Arguments {

    private final String sPassAppId;
    private final String sPassAppVer;
    private final String svcEventId;

    private final String siteId;
    private final String siteUrlHash;

    private final String svcBizCode;

    /**
     * Not checked by validate, so it may be null or empty.
     */
    private final String seId;

    private final String callbackUrl;
    private final String prtnrCerts;

    private final String nonce;
    /**
     * Not checked by validate, so it may be null or empty.
     */
    private final String userData;

    private final String authenticator;
    /**
     * Optional: it stays null unless setAdditionalData was called on the builder, and validate
     * never checks it.
     */
    private final String additionalData;

    /**
     * Package-private, so objects normally come from Builder.build or fromJson. It copies the
     * builder's values without checking them; the caller runs validate.
     */
    TidAuthArgs(Builder builder) {
        this.sPassAppId = builder.sPassAppId;
        this.sPassAppVer = builder.sPassAppVer;
        this.svcEventId = builder.svcEventId;
        this.siteId = builder.siteId;
        this.siteUrlHash = builder.siteUrlHash;
        this.svcBizCode = builder.svcBizCode;
        this.seId = builder.seId;
        this.callbackUrl = builder.callbackUrl;
        this.prtnrCerts = builder.prtnrCerts;
        this.nonce = builder.nonce;
        this.userData = builder.userData;
        this.authenticator = builder.authenticator;
        this.additionalData = builder.additionalData;
    }

    /**
     * The last parameter, authType, becomes the authenticator field. Nothing is checked until
     * build.
     */
    public static Builder newBuilder(String sPassAppId, String sPassAppVer, String svcEventId,
                                     String siteId, String siteUrlHash, String svcBizCode,
                                     String seId, String callbackUrl, String prtnrCerts,
                                     String nonce, String userData, String authType) {
        return new Builder(sPassAppId, sPassAppVer, svcEventId,
                siteId, siteUrlHash, svcBizCode,
                seId, callbackUrl, prtnrCerts,
                nonce, userData, authType);
    }

    @Override
    public String toJson() {
        // Serialises this object with the shared Gson instance from JsonHelper.
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Conditions are checked in the order written. Each required text field must be non-null
        // and non-empty, while seId, userData and additionalData are not checked at all.
        Preconditions.checkArgument((sPassAppId != null && sPassAppId.length() > 0), "sPassAppId is invalid");
        Preconditions.checkArgument((sPassAppVer != null && sPassAppVer.length() > 0), "sPassAppVer is invalid");
        Preconditions.checkArgument((svcEventId != null && svcEventId.length() > 0), "svcEventId is invalid");
        Preconditions.checkArgument((siteId != null && siteId.length() > 0), "siteId is invalid");
        Preconditions.checkArgument((siteUrlHash != null && siteUrlHash.length() > 0), "siteUrlHash is invalid");
        // svcBizCode must be exactly three characters: "A01" passes, but "A1" or "A001" fails.
        Preconditions.checkArgument((svcBizCode != null && 3 == svcBizCode.length()), "svcBizCode is invalid");
        Preconditions.checkArgument((authenticator != null && authenticator.length() > 0), "authenticator is invalid");
        Preconditions.checkArgument((callbackUrl != null && callbackUrl.length() > 0), "callbackUrl is invalid");
        Preconditions.checkArgument((prtnrCerts != null && prtnrCerts.length() > 0), "prtnrCerts is invalid");
        Preconditions.checkArgument((nonce != null && nonce.length() > 0), "nonce is invalid");
        // This runs after the null and empty check on authenticator above, so contains only sees a
        // non-empty string. The value must also be one that AuthenticatorType accepts.
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator), "not supported authenticator type");
    }

    public static TidAuthArgs fromJson(String json) {
        TidAuthArgs command;
        try {
            // Each caught exception is rethrown as a new exception of the same type, built from
            // the original or from its message.
            command = JsonHelper.fromJson(json, TidAuthArgs.class);
        } catch (JsonSyntaxException jse) {
            throw new JsonSyntaxException(jse);
        } catch (NullPointerException npe) {
            throw new NullPointerException(npe.getMessage());
        } catch (ClassCastException cce) {
            throw new ClassCastException(cce.getMessage());
        } catch (JsonIOException jioe) {
            throw new JsonIOException(jioe);
        }
        // Validation runs only after parsing succeeds, so a parsed object with missing or
        // malformed fields is rejected just as build would reject it.
        command.validate();
        return command;
    }

    public String getAppId() {
        return this.sPassAppId;
    }

    public String getAppVer() {
        return this.sPassAppVer;
    }

    public String getAuthenticator() {
        return this.authenticator;
    }

    public String getSvcEventId() {
        return this.svcEventId;
    }

    public String getAdditionalData() {
        return this.additionalData;
    }

    public String getSvcBizCode() {
        return this.svcBizCode;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getSiteUrlHash() {
        return this.siteUrlHash;
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public String getPrtnrCerts() {
        return this.prtnrCerts;
    }

    public String getNonce() {
        return this.nonce;
    }

    public String getUserData() {
        return this.userData;
    }

    public String getSeId() {
        return this.seId;
    }

    @Override
    public String toString() {
        // Concatenates every field, including nonce and prtnrCerts; a null field prints as "null".
        return "TidAuthArgs{" +
                "sPassAppId = " + sPassAppId +
                ", sPassAppVer = " + sPassAppVer +
                ", svcEventId = " + svcEventId +
                ", siteId = " + siteId +
                ", siteUrlHash = " + siteUrlHash +
                ", svcBizCode = " + svcBizCode +
                ", seId = " + seId +
                ", callbackUrl = " + callbackUrl +
                ", prtnrCerts = " + prtnrCerts +
                ", nonce = " + nonce +
                ", userData = " + userData +
                ", authenticator = " + authenticator +
                ", additionalData = " + additionalData +
                "}";
    }

    /**
     * Collects the values for TidAuthArgs. Every field except additionalData is fixed at
     * construction.
     */
    public static final class Builder implements Arguments.Builder {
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
        String additionalData;

        Builder(String sPassAppId, String sPassAppVer, String svcEventId,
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
            // additionalData starts null and is the only value that can change later.
            this.additionalData = null;
        }

        /**
         * Returns this builder so the call can be chained before build.
         */
        public final Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }

        @Override
        public final TidAuthArgs build() {
            TidAuthArgs obj = new TidAuthArgs(this);
            // Validation happens here, so invalid input is reported when build is called rather
            // than later, when the object is used.
            obj.validate();
            return obj;
        }
    }
}
