package com.samsung.android.authfw.pass.common.args;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * An ChannelAuthenticateArgs specifies {@link ChannelAuthenticateArgs} used
 * in PASS channel authentication operation.
 * An ChannelAuthenticateArgs object should be build using {@link Builder}.
**/
public class ChannelAuthenticateArgs implements Arguments {

    private final String channelId;
    private final String channelSecret;
    private final AuthenticateArgs authenticateArgs;

    ChannelAuthenticateArgs(Builder builder) {
        this.channelId = builder.channelId;
        this.channelSecret = builder.channelSecret;
        this.authenticateArgs = builder.authenticateArgs;
    }

    /**
     * A new {@link Builder} of ChannelAuthenticateArgs.
     *
     * @param channelId       the sPass channel id in string.
     * @param channelSecret   the sPass channel secret in string.
     * @param authenticateArgs      the {@link AuthenticateArgs}
     * @return the {@link Builder}
    **/
    public static Builder newBuilder(String channelId, String channelSecret,
                                     AuthenticateArgs authenticateArgs) {
        return new Builder(channelId, channelSecret, authenticateArgs);
    }

    /**
     * Convert this ChannelAuthenticateArgs object to json string.
     *
     * @return the converted json string
    **/
    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Verify this ChannelAuthenticateArgs object.
    **/
    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(channelId),
                "channelId is invalid : " + channelId);
        Preconditions.checkArgument(!TextUtils.isEmpty(channelSecret),
                "channelSecret is invalid : " + channelSecret);
    }

    /**
     * Convert the given string to an ChannelAuthenticateArgs object.
     *
     * @param jsonString  the json string which should be converted to ChannelAuthenticateArgs
     * @return the converted ChannelAuthenticateArgs object
    **/
    public static ChannelAuthenticateArgs fromJson(String jsonString) {
        ChannelAuthenticateArgs channelAuthenticateArgs;
        try {
            channelAuthenticateArgs = JsonHelper.fromJson(
                    jsonString, ChannelAuthenticateArgs.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        channelAuthenticateArgs.validate();
        return channelAuthenticateArgs;
    }

    /**
     * Get the sPass channel id.
     *
     * @return the sPass channel id in string
    **/
    public String getChannelId() {
        return channelId;
    }

    /**
     * Get the sPass channel secret.
     *
     * @return the sPass channel secret in string
    **/
    public String getChannelSecret() {
        return channelSecret;
    }

    /**
     * Get the {@link AuthenticateArgs}.
     *
     * @return the {@link AuthenticateArgs}
    **/
    public AuthenticateArgs getAuthenticateArgs() {
        return authenticateArgs;
    }

    /**
     * Return this ChannelAuthenticateArgs object to String.
     *
     * @return the String object of this fields
    **/
    @Override
    public String toString() {
        return "ChannelAuthenticateArgs{" +
                "channelId = " + channelId +
                ", channelSecret = " + channelSecret +
                ", AuthenticateArgs = " + authenticateArgs +
                '}';
    }

    /**
     * Build the ChannelAuthenticateArgs using builder pattern.
    **/
    public static final class Builder implements Arguments.Builder {
        final String channelId;
        final String channelSecret;
        final AuthenticateArgs authenticateArgs;

        Builder(String channelId, String channelSecret,
                        AuthenticateArgs authenticateArgs) {
            this.channelId = channelId;
            this.channelSecret = channelSecret;
            this.authenticateArgs = authenticateArgs;
        }

        @Override
        public final ChannelAuthenticateArgs build() {
            // create the Arguments instance from the fields of this builder
            ChannelAuthenticateArgs result = new ChannelAuthenticateArgs(this);
            result.validate();
            return result;
        }
    }
}
