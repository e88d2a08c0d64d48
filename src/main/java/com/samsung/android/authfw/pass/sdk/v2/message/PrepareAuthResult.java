/*
 * Carries the result of an auth-preparation step: a challenge byte array, a pre-token, and
 * optional expiry and sent-time values held as strings. Instances come either from the Builder,
 * whose build runs validate, or from fromJson, which wraps parse failures as
 * IllegalArgumentException and then runs validate. Both paths therefore reject a null challenge or
 * an empty preToken. toJson and toString serialize the same fields through GsonHelper.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import static com.google.common.base.Preconditions.checkArgument;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class PrepareAuthResult implements Message {
    @Nullable
    private final byte[] challenge;
    private final String preToken;
    /**
     * Kept as the decimal text of an int, and getExpiredSec parses it back; it stays null unless
     * setExpiredSec was called or the JSON supplied it.
     */
    private final String expiredSec;
    private final String sentTime;

    PrepareAuthResult(final Builder builder) {
        this.challenge = builder.challenge;
        this.preToken = builder.preToken;
        this.expiredSec = builder.expiredSec;
        this.sentTime = builder.sentTime;
    }

    public static Builder newBuilder(@Nullable byte[] challenge, String preToken) {
        return new Builder(challenge, preToken);
    }

    public static PrepareAuthResult fromJson(String json) {
        PrepareAuthResult ret;

        try {
            ret = GsonHelper.fromJson(json, PrepareAuthResult.class);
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
        checkArgument(this.challenge != null, "challenge is null");
        checkArgument(!TextUtils.isEmpty(this.preToken), "preToken is invalid");
    }

    public String getPreToken() {
        return this.preToken;
    }

    @Nullable
    public byte[] getChallenge() {
        return this.challenge;
    }

    public int getExpiredSec() {
        // Integer.parseInt throws NumberFormatException when the field is null or not numeric,
        // e.g. for an instance built without calling setExpiredSec.
        return Integer.parseInt(this.expiredSec);
    }

    public long getSentTime() {
        return Long.parseLong(this.sentTime);
    }

    @Override
    public String toString() {
        return toJson();
    }

    public static final class Builder implements Message.Builder {
        @Nullable
        final byte[] challenge;
        final String preToken;
        String expiredSec;
        String sentTime;

        Builder(@Nullable byte[] challenge, String preToken) {
            this.challenge = challenge;
            this.preToken = preToken;
        }

        public final Builder setExpiredSec(int expiredSec) {
            this.expiredSec = String.valueOf(expiredSec);
            return this;
        }

        public final Builder setSentTime(long sentTime) {
            this.sentTime = String.valueOf(sentTime);
            return this;
        }

        @Override
        public final PrepareAuthResult build() {
            PrepareAuthResult ret = new PrepareAuthResult(this);
            ret.validate();
            return ret;
        }
    }
}
