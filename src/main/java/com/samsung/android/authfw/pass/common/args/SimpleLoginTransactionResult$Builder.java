/*
 * Takes both values of a SimpleLoginTransactionResult, expireSec and sentTime, at construction,
 * and has no setters. build() constructs and validates the result, so a zero or negative value
 * fails before anything is returned.
 */
package com.samsung.android.authfw.pass.common.args;

public final class SimpleLoginTransactionResult$Builder implements Arguments$Builder {
    final int expireSec;
    final long sentTime;

    SimpleLoginTransactionResult$Builder(int expireSec, long sentTime) {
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
