/*
 * Holds optional channel info, required authentication info and optional additional data, and
 * converts them to and from JSON through GsonHelper. Both ways of getting an instance,
 * Builder.build and fromJson, end in validate, so a returned object always has a non-null
 * authenticationInfo.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import static com.google.common.base.Preconditions.checkArgument;

import androidx.annotation.Nullable;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.AdditionalData;

@SuppressWarnings("unused")
public class SaasPreInfo implements Message {
    @Nullable
    private final ChannelInfo channelInfo;
    private final AuthenticationInfo authenticationInfo;
    @Nullable
    private final AdditionalData additionalData;

    SaasPreInfo(final Builder builder) {
        this.channelInfo = builder.channelInfo;
        this.authenticationInfo = builder.authenticationInfo;
        this.additionalData = builder.additionalData;
    }

    public static Builder newBuilder(@Nullable ChannelInfo channelInfo, AuthenticationInfo authenticationInfo) {
        return new Builder(channelInfo, authenticationInfo);
    }

    public static SaasPreInfo fromJson(String json) {
        SaasPreInfo ret;

        try {
            ret = GsonHelper.fromJson(json, SaasPreInfo.class);
        } catch(JsonSyntaxException|NullPointerException|ClassCastException|JsonIOException e) {
            // Gson errors are recast as IllegalArgumentException to match the exception validate
            // throws.
            throw new IllegalArgumentException(e);
        }

        // The parsed fields do not pass through the Builder, so this call is what rejects JSON
        // that lacks authenticationInfo.
        ret.validate();

        return ret;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // This is the only rule: channelInfo and additionalData may be null.
        checkArgument(this.authenticationInfo != null, "authenticationInfo is null");
    }

    @Nullable
    public ChannelInfo getChannelInfo() {
        return this.channelInfo;
    }

    public AuthenticationInfo getAuthenticationInfo() {
        return this.authenticationInfo;
    }

    @Nullable
    public AdditionalData getAdditionalData() {
        return this.additionalData;
    }

    public static final class Builder implements Message.Builder {
        final ChannelInfo channelInfo;
        final AuthenticationInfo authenticationInfo;
        AdditionalData additionalData;

        Builder(@Nullable ChannelInfo channelInfo, AuthenticationInfo authenticationInfo) {
            // additionalData is optional; it stays null unless setAdditionalData is chained before
            // build.
            this.additionalData = null;
            this.channelInfo = channelInfo;
            this.authenticationInfo = authenticationInfo;
        }

        public final Builder setAdditionalData(AdditionalData additionalData) {
            this.additionalData = additionalData;
            return this;
        }

        @Override
        public final SaasPreInfo build() {
            // Constructing first and validating after means an invalid builder raises
            // IllegalArgumentException here instead of returning an object.
            SaasPreInfo ret = new SaasPreInfo(this);
            ret.validate();
            return ret;
        }
    }
}
