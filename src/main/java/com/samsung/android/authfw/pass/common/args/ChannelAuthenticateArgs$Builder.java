package com.samsung.android.authfw.pass.common.args;

/**
 * Build the ChannelAuthenticateArgs using builder pattern.
**/
public final class ChannelAuthenticateArgs$Builder implements Arguments$Builder {
    final String channelId;
    final String channelSecret;
    final AuthenticateArgs authenticateArgs;

    ChannelAuthenticateArgs$Builder(String channelId, String channelSecret,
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
