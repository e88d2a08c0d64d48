package com.samsung.android.authfw.pass.common.args;

import java.io.Serializable;

/**
 * Arguments is the base interface for request/response arguments of various operations.
 */
public interface Arguments extends Serializable {

    /**
     * Convert this object to json string.
     *
     * @return the json string
     */
    String toJson();

    /**
     * Verify this object.
     */
    void validate();

    /**
     * A builder of {@link Arguments} objects.
    **/
    public interface Builder {

        /**
         * Build the Arguments object.
         *
         * @return the Arguments created by the builder
        **/
        Arguments build();
    }
}
