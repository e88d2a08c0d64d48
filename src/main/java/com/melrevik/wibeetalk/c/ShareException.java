/*
 * Checked exception for share failures that carries a ShareError. The string constructor leaves
 * the type at its UNKNOWN default.
 */
package com.melrevik.wibeetalk.c;

public final class ShareException extends Exception {

    ShareError errorType = ShareError.UNKNOWN;

    public ShareException(ShareError errorType) {
        super(errorType.getMessage());
        this.errorType = errorType;
    }

    public ShareException(String detailMessage) {
        super(detailMessage);
    }

}
