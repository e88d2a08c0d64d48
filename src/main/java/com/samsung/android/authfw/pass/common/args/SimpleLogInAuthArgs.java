/*
 * Packages the inputs of a request as an immutable object: four identifying strings, an
 * authenticator name, a byte array and an optional additional string. newBuilder takes every
 * required value up front, setAdditionalData adds the optional one, and build constructs the
 * object and then validates it. fromJson parses JSON and validates the same way. Validation covers
 * the four identifying strings and the authenticator, while wrappedData and additionalData pass
 * through unchecked.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SimpleLogInAuthArgs implements Arguments {
    private final String sPassAppId;
    private final String sPassAppVer;
    private final String svcEventId;
    private final String svcBizCode;
    private final String authenticator;
    private final byte[] wrappedData;
    private final String additionalData;

    /**
     * Public, but unlike build it does not call validate, so an object made directly here can hold
     * empty or null values. The byte array is stored by reference, not copied.
     */
    public SimpleLogInAuthArgs(final Builder builder) {
        sPassAppId = builder.sPassAppId;
        sPassAppVer = builder.sPassAppVer;
        svcEventId = builder.svcEventId;
        svcBizCode = builder.svcBizCode;
        authenticator = builder.authenticator;
        wrappedData = builder.wrappedData;
        additionalData = builder.additionalData;
    }

    public static Builder newBuilder(final String sPassAppId, final String sPassAppVer,
            final String svcEventId, final String svcBizCode, final String authenticator, final byte[] wrappedData) {
        return new Builder(sPassAppId, sPassAppVer, svcEventId, svcBizCode, authenticator,
                wrappedData);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Each parsing failure is rethrown as a new exception of the same type. The
     * JsonSyntaxException and JsonIOException copies keep the original as cause, while the
     * NullPointerException and ClassCastException copies keep only its message.
     */
    public static SimpleLogInAuthArgs fromJson(final String jsonString) {
        final SimpleLogInAuthArgs args;

        try {
            args = JsonHelper.fromJson(jsonString, SimpleLogInAuthArgs.class);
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
     * Checks run in order, and the first failing one decides the message. Each of the four strings
     * must be non-null and at least one character long, so "" for svcEventId fails while "x"
     * passes, and authenticator must be a value that AuthenticatorType.contains accepts.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(sPassAppId != null && sPassAppId.length() > 0, "sPassAppId is invalid");
        Preconditions.checkArgument(sPassAppVer != null && sPassAppVer.length() > 0, "sPassAppVer is invalid");
        Preconditions.checkArgument(svcEventId != null && svcEventId.length() > 0, "svcEventId is invalid");
        Preconditions.checkArgument(svcBizCode != null && svcBizCode.length() > 0, "svcBizCode is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(authenticator), "authenticator is invalid");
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

    public String getAuthenticator() {
        return authenticator;
    }

    /**
     * Returns the stored array itself, so a caller that changes its bytes changes this object's
     * data.
     */
    public byte[] getWrappedData() {
        return wrappedData;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public static final class Builder implements Arguments.Builder {
        final String authenticator;
        String additionalData;
        final String sPassAppId;
        final String sPassAppVer;
        final String svcBizCode;
        final String svcEventId;
        final byte[] wrappedData;

        Builder(String sPassAppId, String sPassAppVer, String svcEventId, String svcBizCode,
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

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }
    }
}
