// Stand-in for the beacon id decoder library's result (not served by any registry): a result
// code (2000 is success) and the decoded high and low bits.
package com.crypto.tables;

public class DecodeResult {

    private final int resultCode;
    private final int highBits;
    private final int lowBits;

    public DecodeResult(int resultCode, int highBits, int lowBits) {
        this.resultCode = resultCode;
        this.highBits = highBits;
        this.lowBits = lowBits;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getHighBits() {
        return highBits;
    }

    public int getLowBits() {
        return lowBits;
    }
}
