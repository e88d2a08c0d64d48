/*
 * Holds channel and authentication info, a prepare token, wrapped bytes and optional additional
 * data, and converts them to and from JSON through GsonHelper. The Builder takes the required
 * values up front and lets setAdditionalData be chained, and build constructs the object and then
 * runs validate. fromJson takes the reverse path: the JSON is parsed, parse errors become
 * IllegalArgumentException, and validate then applies the same checks as build.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import static com.google.common.base.Preconditions.checkArgument;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.AdditionalData;

@SuppressWarnings("unused")
public class SaasPostInfo implements Message {
    @Nullable
    private final ChannelInfo channelInfo;
    private final AuthenticationInfo authenticationInfo;
    private final String prepareToken;
    private final byte[] wrappedData;
    @Nullable
    private final AdditionalData additionalData;

    SaasPostInfo(final Builder builder) {
        this.channelInfo = builder.channelInfo;
        this.authenticationInfo = builder.authenticationInfo;
        this.prepareToken = builder.prepareToken;
        this.wrappedData = builder.wrappedData;
        this.additionalData = builder.additionalData;
    }

    public static Builder newBuilder(@Nullable ChannelInfo channelInfo, AuthenticationInfo authenticationInfo, String prepareToken, byte[] wrappedData) {
        return new Builder(channelInfo, authenticationInfo, prepareToken, wrappedData);
    }

    public static SaasPostInfo fromJson(String json) {
        SaasPostInfo ret;

        try {
            ret = GsonHelper.fromJson(json, SaasPostInfo.class);
        } catch(JsonSyntaxException|NullPointerException|ClassCastException|JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        ret.validate();

        return ret;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // Only authenticationInfo and prepareToken are checked; channelInfo, wrappedData and
        // additionalData pass through as given, including null.
        checkArgument(this.authenticationInfo != null, "AuthenticationInfo is null");
        // TextUtils.isEmpty treats both null and "" as invalid; the message echoes the rejected
        // value, so a null token reads as [null].
        checkArgument(!TextUtils.isEmpty(this.prepareToken), "PrepareToken is invalid [" + this.prepareToken + "]");
    }

    @Nullable
    public ChannelInfo getChannelInfo() {
        return this.channelInfo;
    }

    public AuthenticationInfo getAuthenticationInfo() {
        return this.authenticationInfo;
    }

    public String getPrepareToken() {
        return this.prepareToken;
    }

    public byte[] getWrappedData() {
        return this.wrappedData;
    }

    @Nullable
    public AdditionalData getAdditionalData() {
        return this.additionalData;
    }

    public static final class Builder implements Message.Builder {
        final ChannelInfo channelInfo;
        final AuthenticationInfo authenticationInfo;
        final String prepareToken;
        final byte[] wrappedData;
        AdditionalData additionalData;

        Builder(@Nullable ChannelInfo channelInfo, AuthenticationInfo authenticationInfo, String prepareToken, byte[] wrappedData) {
            // additionalData starts null, which getAdditionalData reports as absent until
            // setAdditionalData is called.
            this.additionalData = null;

            this.channelInfo = channelInfo;
            this.authenticationInfo = authenticationInfo;
            this.prepareToken = prepareToken;
            this.wrappedData = wrappedData;
        }

        /**
         * Returns this so the call can be chained before build; passing null simply clears the
         * value.
         */
        public final Builder setAdditionalData(AdditionalData additionalData) {
            this.additionalData = additionalData;
            return this;
        }

        @Override
        public final SaasPostInfo build() {
            SaasPostInfo ret = new SaasPostInfo(this);
            ret.validate();
            return ret;
        }
    }
}
