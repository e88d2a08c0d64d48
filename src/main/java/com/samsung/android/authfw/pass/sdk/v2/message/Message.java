/*
 * Defines the shared contract for message types: JSON serialization, self-validation, and a
 * builder that produces them.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import java.io.Serializable;

@SuppressWarnings("unused")
public interface Message extends Serializable {
    String toJson();

    void validate();

    interface Builder {
        Message build();
    }
}
