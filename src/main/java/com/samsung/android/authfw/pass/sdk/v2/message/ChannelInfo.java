package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

/**
 * The {@link Message} to represent channel information (channel id and secret).
 *
 * Uses the Builder pattern{@link Builder}, but you only create a
 * {@link Builder} via {@link #newBuilder}. To convert it to json string
 * use toJson. You also validate that {@link #ChannelInfo} is valid by using
 * validate.
 * <pre>{@code
 * ChannelInfo channelInfo = ChannelInfo.newBuilder(channelId, channelSecret).build();
 * }</pre>
 *
 * @see Builder
 */
public class ChannelInfo implements Message {

    /**
     * These field names are the JSON keys.
     */
    private final String channelId;
    private final String channelSecret;

    ChannelInfo(final Builder builder) {
        channelId = builder.channelId;
        channelSecret = builder.channelSecret;
    }

    /**
     * Returns a new ChannelInfo{@link Builder}.
     *
     * @param channelId  the channelId to be set.
     * @param channelSecret the channelSecret to be set.
     */
    public static Builder newBuilder(
            final String channelId,
            final String channelSecret) {
        // Validation is deferred to build().
        return new Builder(channelId, channelSecret);
    }

    /**
     * Returns a new ChannelInfo from the given json string.
     *
     * @param json the json String which represents ChannelInfo to be set.
     */
    public static ChannelInfo fromJson(final String json) {
        ChannelInfo result;

        try {
            // Gson fills the fields directly.
            result = GsonHelper.fromJson(json, ChannelInfo.class);
        } catch (JsonSyntaxException e) {
            // Every parse failure is reported as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // Parsed data must have a non-empty id and secret.
        result.validate();
        return result;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // This uses Guava's Preconditions, unlike the other messages. Both null and "" fail, and
        // the rejected value is included in the message.
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId), "ChannelId is invalid [" + channelId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret), "ChannelSecret is invalid [" + channelSecret + "]");
    }

    /**
     * Returns channelId.
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * Returns channelSecret.
     */
    public String getChannelSecret() {
        return channelSecret;
    }

    /**
     * Used to construct instances of ChannelInfo
     * (these instances are {@code ChannelInfo} objects).
     */
    public static final class Builder implements Message.Builder {

        final String channelId;
        final String channelSecret;

        /**
         * Package-private; create it through ChannelInfo.newBuilder.
         */
        Builder(final String channelId, final String channelSecret) {
            this.channelId = channelId;
            this.channelSecret = channelSecret;
        }

        /**
         * Returns a ChannelInfo with the values of this {@code Builder}.
         */
        @Override
        public final ChannelInfo build() {
            // Throws IllegalArgumentException when the id or secret is empty.
            final ChannelInfo o = new ChannelInfo(this);
            o.validate();
            return o;
        }
    }
}
