/*
 * Holds the inputs for starting a transaction as an immutable object: four identifying strings, a
 * sessionKeyEnc string, a Boolean flag and two optional strings. newBuilder fixes all required
 * values, including the flag passed as isFlowForCheckingIdentity, and setAttachment and
 * setAdditionalData add the optional ones. build constructs the object and then validates it.
 * fromJson applies the same validation after parsing, so an object from either route meets the
 * same rules.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SimpleLogInTransactionArgs implements Arguments {
    private final String sPassAppId;
    private final String sPassAppVer;
    private final String svcEventId;
    private final String svcBizCode;
    private final String sessionKeyEnc;
    private final Boolean useCI;
    private final String attachment;
    private final String additionalData;

    /**
     * Does not validate on its own. The primitive useCI from the builder is boxed into the Boolean
     * field here.
     */
    public SimpleLogInTransactionArgs(final Builder builder) {
        sPassAppId = builder.sPassAppId;
        sPassAppVer = builder.sPassAppVer;
        svcEventId = builder.svcEventId;
        svcBizCode = builder.svcBizCode;
        sessionKeyEnc = builder.sessionKeyEnc;
        useCI = builder.useCI;
        attachment = builder.attachment;
        additionalData = builder.additionalData;
    }

    /**
     * The isFlowForCheckingIdentity argument becomes useCI and is read back later through
     * getIsUseCI.
     */
    public static Builder newBuilder(final String sPassAppId, final String sPassAppVer,
            final String svcEventId, final String svcBizCode, final String sessionKeyEnc,
            final boolean isFlowForCheckingIdentity) {
        return new Builder(sPassAppId, sPassAppVer, svcEventId, svcBizCode, sessionKeyEnc,
                isFlowForCheckingIdentity);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Rethrows each parsing failure as a fresh exception of the same type. Only the
     * JsonSyntaxException and JsonIOException copies carry the original as cause; the other two
     * keep just its message.
     */
    public static SimpleLogInTransactionArgs fromJson(final String jsonString) {
        final SimpleLogInTransactionArgs args;

        try {
            args = JsonHelper.fromJson(jsonString, SimpleLogInTransactionArgs.class);
        } catch (JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        } catch (NullPointerException e) {
            throw new NullPointerException(e.getMessage());
        } catch (ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        } catch (JsonIOException e) {
            throw new JsonIOException(e);
        }

        args.validate();
        return args;
    }

    /**
     * Four strings must be non-null and non-empty, while svcBizCode must be exactly three
     * characters: "A01" passes, while "A0" or "A012" fail. useCI, attachment and additionalData
     * are not checked. Conditions are evaluated in the listed order, so a bad svcBizCode is
     * reported only when the others pass.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(sPassAppId != null && sPassAppId.length() > 0, "sPassAppId is invalid");
        Preconditions.checkArgument(sPassAppVer != null && sPassAppVer.length() > 0, "sPassAppVer is invalid");
        Preconditions.checkArgument(svcEventId != null && svcEventId.length() > 0, "svcEventId is invalid");
        Preconditions.checkArgument(sessionKeyEnc != null && sessionKeyEnc.length() > 0, "sessionKeyEnc is invalid");
        Preconditions.checkArgument(svcBizCode != null && 3 == svcBizCode.length(), "svcBizCode is invalid");
    }

    public String getAppId() {
        return sPassAppId;
    }

    public String getAppVer() {
        return sPassAppVer;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getSvcBizCode() {
        return svcBizCode;
    }

    public String getSessionKeyEnc() {
        return sessionKeyEnc;
    }

    /**
     * Returns the boxed flag. Objects made through the builder always have a value here because
     * the builder holds a primitive.
     */
    public Boolean getIsUseCI() {
        return useCI;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public static final class Builder implements Arguments.Builder {
        String additionalData;
        String attachment;
        final String sPassAppId;
        final String sPassAppVer;
        final String sessionKeyEnc;
        final String svcBizCode;
        final String svcEventId;
        final boolean useCI;

        /**
         * attachment and additionalData start as null and stay null unless their setters run
         * before build.
         */
        Builder(String sPassAppId, String sPassAppVer, String svcEventId, String svcBizCode,
                String sessionKeyEnc, boolean useCI) {
            this.sPassAppId = sPassAppId;
            this.sPassAppVer = sPassAppVer;
            this.svcEventId = svcEventId;
            this.svcBizCode = svcBizCode;
            this.sessionKeyEnc = sessionKeyEnc;
            this.useCI = useCI;
            this.attachment = null;
            this.additionalData = null;
        }

        @Override
        public SimpleLogInTransactionArgs build() {
            SimpleLogInTransactionArgs simpleLogInTransactionArgs = new SimpleLogInTransactionArgs(this);
            simpleLogInTransactionArgs.validate();
            return simpleLogInTransactionArgs;
        }

        public Builder setAttachment(String attachment) {
            this.attachment = attachment;
            return this;
        }

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }
    }
}
