/*
 * Represents a transaction reply as two numbers, an expiry in seconds and a sent time, and both
 * must be positive. Objects come from newBuilder followed by build, or from fromJson, and both
 * routes call validate.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SimpleLoginTransactionResult implements Arguments {
    private final int expireSec;
    private final long sentTime;

    SimpleLoginTransactionResult(final Builder builder) {
        expireSec = builder.expireSec;
        sentTime = builder.sentTime;
    }

    public static Builder newBuilder(final int expireSec, final long sentTime) {
        return new Builder(expireSec, sentTime);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Parsing failures become IllegalArgumentException. A null parse result is returned as null
     * without validation, so callers must check for it.
     */
    public static SimpleLoginTransactionResult fromJson(final String jsonString) {
        final SimpleLoginTransactionResult result;

        try {
            result = JsonHelper.fromJson(jsonString, SimpleLoginTransactionResult.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        if(result != null) {
            result.validate();
        }
        return result;
    }

    /**
     * Rejects zero and negative values and checks expireSec before sentTime: newBuilder(0,
     * 1000L).build() fails on expireSec, while newBuilder(30, 1000L).build() passes.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(expireSec > 0, "expireSec is invalid");
        Preconditions.checkArgument(sentTime > 0, "sentTime is invalid");
    }

    public int getExpireSec() {
        return expireSec;
    }

    public long getSentTime() {
        return sentTime;
    }

    @Override
    public String toString() {
        // Builds the text directly instead of reusing toJson.
        return "SimpleLoginTransactionResult{expireSec = " + expireSec + ", sentTime = " + sentTime + "}";
    }

    public static final class Builder implements Arguments.Builder {
        final int expireSec;
        final long sentTime;

        /**
         * Both values are final and set only here, because the builder has no setters.
         */
        Builder(int expireSec, long sentTime) {
            this.expireSec = expireSec;
            this.sentTime = sentTime;
        }

        @Override
        public SimpleLoginTransactionResult build() {
            SimpleLoginTransactionResult simpleLoginTransactionResult = new SimpleLoginTransactionResult(this);
            simpleLoginTransactionResult.validate();
            return simpleLoginTransactionResult;
        }
    }
}
