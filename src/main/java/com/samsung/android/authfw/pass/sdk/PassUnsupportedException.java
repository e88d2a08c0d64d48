package com.samsung.android.authfw.pass.sdk;

/**
 * Thrown when the device, the pass service or its version does not support an operation.
 */
public class PassUnsupportedException extends Exception {

    public static final int VENDOR_NOT_SUPPORTED = 0;
    public static final int DEVICE_NOT_SUPPORTED = 1;
    public static final int VERSION_NOT_SUPPORTED = 2;

    private final int errorType;

    public PassUnsupportedException(int errorType) {
        super(errorType == VERSION_NOT_SUPPORTED ? "version not supported"
                : errorType == DEVICE_NOT_SUPPORTED ? "device not supported" : "vendor not supported");
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
