/*
 * Bundles relying-party info, a token, the plain bytes to sign and optional additional data into a
 * message that converts to and from JSON through GsonHelper. The Builder receives every value,
 * optional additionalData included, in one call, and build runs validate. fromJson parses and then
 * runs the same validate, so either path throws IllegalArgumentException for a null rpInfo, an
 * empty token or null plainData.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import static com.google.common.base.Preconditions.checkArgument;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.AdditionalData;

@SuppressWarnings("unused")
public class SignRequest implements Message {

    public static final String KEY_SIGN_RESPONSE = "key_sign_response";

    private final RpInfo rpInfo;
    private final String token;
    private final byte[] plainData;
    @Nullable
    private final AdditionalData additionalData;

    SignRequest(final Builder builder) {
        this.rpInfo = builder.rpInfo;
        this.token = builder.token;
        this.plainData = builder.plainData;
        this.additionalData = builder.additionalData;
    }

    public static Builder newBuilder(RpInfo rpInfo, String token, byte[] plainData, @Nullable AdditionalData additionalData) {
        return new Builder(rpInfo, token, plainData, additionalData);
    }

    public static SignRequest fromJson(String json) {
        SignRequest ret;

        try {
            ret = GsonHelper.fromJson(json, SignRequest.class);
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
        checkArgument(this.rpInfo != null, "RpInfo is null");
        checkArgument(!TextUtils.isEmpty(this.token), "Token is invalid");
        // An empty array passes this check; only null is rejected.
        checkArgument(this.plainData != null, "PlainData is null");
    }

    public RpInfo getRpInfo() {
        return this.rpInfo;
    }

    public String getToken() {
        return this.token;
    }

    public byte[] getPlainData() {
        return this.plainData;
    }

    @Nullable
    public AdditionalData getAdditionalData() {
        return this.additionalData;
    }

    public static final class Builder implements Message.Builder {
        final RpInfo rpInfo;
        final String token;
        final byte[] plainData;
        @Nullable
        final AdditionalData additionalData;

        /**
         * This builder has no setters, unlike the other builders in this package, so all four
         * fields are final and fixed here.
         */
        Builder(RpInfo rpInfo, String token, byte[] plainData, @Nullable AdditionalData additionalData) {
            this.rpInfo = rpInfo;
            this.token = token;
            this.plainData = plainData;
            this.additionalData = additionalData;
        }

        @Override
        public final SignRequest build() {
            SignRequest ret = new SignRequest(this);
            // Validation runs after construction, so invalid input surfaces as an exception from
            // build rather than as a partly filled object.
            ret.validate();
            return ret;
        }
    }
}
