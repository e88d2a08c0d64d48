// Stand-in for the Samsung Pass fingerprint SDK's exception for a sensor in the wrong state.
package com.samsung.android.sdk.pass;

public class SpassInvalidStateException extends IllegalStateException {

    public SpassInvalidStateException(String message) {
        super(message);
    }
}
