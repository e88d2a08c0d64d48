/*
 * Error kinds raised through ShareException. Each pairs a numeric code with a message, and
 * ShareException uses that message as its detail text.
 */
package com.melrevik.wibeetalk.c;

public enum ShareError {
    /**
     * UNKNOWN is also the type kept by a ShareException built from a plain string.
     */
    UNKNOWN(0, "unknown error."),
    CORE_PARAMETER_MISSING(1, "missing required parameter."),
    JSON_PARSING_ERROR(2, "json parsing error."),
    NOT_SUPPORT_TARGET(3, "not support target."),
    UN_SUPPORTTED_ENCODING(4, "fail encoding.");

    private final int code;
    private final String message;

    ShareError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
