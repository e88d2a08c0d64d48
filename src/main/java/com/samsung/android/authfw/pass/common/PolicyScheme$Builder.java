package com.samsung.android.authfw.pass.common;

/**
 * Builder for {@link PolicyScheme}.
 */
public final class PolicyScheme$Builder {
    /**
     * Starts at the default and is only ever OR-ed into, so setters cannot clear bits and repeat
     * calls change nothing.
     */
    Integer policy = 0;

    PolicyScheme$Builder() {
        policy = PolicyScheme.SCHEME_DEFAULT;           // Default policy code
    }

    /**
     * Throws IllegalArgumentException when the accumulated policy fails validate().
     */
    public final PolicyScheme build() {
        PolicyScheme scheme = new PolicyScheme(this);
        scheme.validate();
        return scheme;
    }

    public final PolicyScheme$Builder setKeyTypeContinuous() {
        policy |= PolicyScheme.SCHEME_KEY_TYPE_CONTINUOUS;       // Turn on continuous key type
        return this;
    }

    public final PolicyScheme$Builder setKeyModePermissive() {
        policy |= PolicyScheme.SCHEME_KEY_MODE_PERMISSIVE;       // Turn on permissive key mode
        return this;
    }
}
