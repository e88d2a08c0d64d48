package com.samsung.android.authfw.pass.common.args;

/**
 * Build the DSVRawDataArgs using builder pattern.
**/
public final class DSVRawDataArgs$Builder implements Arguments$Builder {
    final byte[] dsvRawPointListData;
    final byte[] dsvBinData;
    final byte[] dsvSignedData;

    DSVRawDataArgs$Builder(byte[] dsvRawPointListData, byte[] dsvBinData, byte[] dsvSignedData) {
        this.dsvRawPointListData = dsvRawPointListData;
        this.dsvBinData = dsvBinData;
        this.dsvSignedData = dsvSignedData;
    }

    @Override
    public final DSVRawDataArgs build() {
        // create the Arguments instance from the fields of this builder
        DSVRawDataArgs result = new DSVRawDataArgs(this);
        result.validate();
        return result;
    }
}
