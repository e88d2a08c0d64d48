/*
 * Exception carrying an integer code, 1 by default, that toString prints in parentheses after the
 * message, followed by the cause's text when a cause is held.
 */
package com.melrevik.wibeetalk.common;

public final class CodedException extends Exception {
    private int code = 1;
    private Throwable cause;

    public final int getCode() {
        return this.code;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    @Override
    public final String toString() {
        String result = getMessage() + " (" + this.code + ")";
        if (this.cause == null) {
            return result;
        }
        return result + " - " + this.cause.toString();
    }

    @Override
    public final String getMessage() {
        return null;
    }
}
