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

}
