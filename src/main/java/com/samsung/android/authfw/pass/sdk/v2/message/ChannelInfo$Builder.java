package com.samsung.android.authfw.pass.sdk.v2.message;

/**
 * Used to construct instances of ChannelInfo
 * (these instances are {@code ChannelInfo} objects).
 */
public final class ChannelInfo$Builder implements Message.Builder {

    final String channelId;
    final String channelSecret;

    /**
     * Package-private; create it through ChannelInfo.newBuilder.
     */
    ChannelInfo$Builder(final String channelId, final String channelSecret) {
        this.channelId = channelId;
        this.channelSecret = channelSecret;
    }

    /**
     * Returns a ChannelInfo with the values of this {@code ChannelInfo$Builder}.
     */
    @Override
    public final ChannelInfo build() {
        // Throws IllegalArgumentException when the id or secret is empty.
        final ChannelInfo o = new ChannelInfo(this);
        o.validate();
        return o;
    }
}
