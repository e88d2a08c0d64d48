/*
 * Encodes key policies as flag bits in one int, where the value 0 means the defaults, full key
 * type and enforcing mode. The Builder starts at 0 and ORs in the chosen bits, and build()
 * constructs the scheme and validates it before returning it. Validation uses contains, which
 * compares the value against the public MASK_ fields found by reflection in the static
 * initializer. stringValueOf uses the same table to turn a code back into mask names.
 */
package com.samsung.android.authfw.pass.common;

import android.util.Log;

import com.google.common.base.Joiner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Policy code scheme.
 *
 * Use {@link Builder} to build a policy code.
 */
public final class PolicyScheme {
    /**
     * Declared before the static block, so it is already set if generateNameMap logs a failure
     * during class initialization.
     */
    private static final String TAG =
            "AuthFW_" + PolicyScheme.class.getSimpleName();

    // KeyType policy
    public static final int MASK_KEY_TYPE_POLICY          = 0x0002;
    /**
     * Each policy owns one bit, 0x0002 for key type and 0x0004 for key mode; the FULL and
     * ENFORCING choices are those bits left clear.
     */
    public static final int SCHEME_KEY_TYPE_FULL          = 0x0000;
    public static final int SCHEME_KEY_TYPE_CONTINUOUS    = 0x0002;

    // KeyMode policy
    public static final int MASK_KEY_MODE_POLICY          = 0x0004;
    public static final int SCHEME_KEY_MODE_ENFORCING     = 0x0000;
    public static final int SCHEME_KEY_MODE_PERMISSIVE    = 0x0004;

    // Default policy : SCHEME_KEY_TYPE_FULL + SCHEME_KEY_MODE_ENFORCING
    public static final int SCHEME_DEFAULT                = 0x0000;

    /**
     * With the current fields this holds 0x2 → "MASK_KEY_TYPE_POLICY" and 0x4 →
     * "MASK_KEY_MODE_POLICY"; a new MASK_ field is picked up automatically.
     */
    private static Map<Integer, String> sMaskCodes = new HashMap<>();

    static {
        generateNameMap(sMaskCodes, "MASK_");
    }

    public static boolean contains(int policyCode) {
        if (policyCode < 0) {
            return false;                   // If policyCode is minus value, It's an invalid result.
        } else if (policyCode == 0) {
            return true;                    // If policyCode is 0x0, It's a default policy.
        }

        // This is a range test, not a per-bit test: with masks 0x2 and 0x4, the minimum is 2 and
        // the union is 6, so policy 6 (continuous plus permissive) passes and 8 fails.
        int minMaskCode = Integer.MAX_VALUE;
        int maxMaskCode = 0;

        for (Integer maskCode : sMaskCodes.keySet()) {
            if (minMaskCode > maskCode) {
                minMaskCode = maskCode;
            }
            maxMaskCode |= maskCode;       // Union of all mask bits.
        }

        // Only possible if some mask had the sign bit set.
        if (maxMaskCode < 0) {
            throw new IllegalArgumentException("invalid value");
        } else {
            return minMaskCode <= policyCode && policyCode <= maxMaskCode;
        }
    }

    public static String stringValueOf(int policyCode) {
        Set<String> policyString = new HashSet<>();

        for (Integer maskCode : sMaskCodes.keySet()) {
            // A mask counts only when all of its bits are set, so 0x6 yields both names, 0x2
            // yields only "MASK_KEY_TYPE_POLICY", and 0 yields "".
            if ((maskCode & policyCode) == maskCode) {
                String policy = sMaskCodes.get(maskCode);
                if (policy != null) {
                    policyString.add(policy);
                }
            }
        }
        // The names come from a HashSet, so their order in the joined string is not fixed.
        return Joiner.on("|").join(policyString);
    }

    /**
     * Boxed, so validate can reject a null value; getPolicy unboxes it.
     */
    private final Integer policy;

    PolicyScheme(Builder builder) {
        policy = builder.policy;
    }

    public final int getPolicy() {
        return policy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Validate parameter values of current object.
     */
    public final void validate() {
        if (this.policy == null) {
            throw new IllegalArgumentException("policy is null");
        } else if (!PolicyScheme.contains(this.policy)) {
            throw new IllegalArgumentException("policy is invalid : " + this.policy);
        }
    }

    /**
     * getFields lists only public fields, and getInt(null) reads a static int field; a field whose
     * value cannot be read as an int is logged and skipped rather than stopping class
     * initialization.
     */
    private static void generateNameMap(Map<Integer, String> map, String filter) {
        if (filter == null) {
            return;
        }
        for (Field field : PolicyScheme.class.getFields()) {
            String name = field.getName();
            if (name.startsWith(filter)) {
                try {
                    map.put(field.getInt(null), field.getName());
                } catch (Exception e) {
                    Log.e(TAG, "generateNameMap: failed ");
                }
            }//if
        }//for
    }

    /**
     * Builder for {@link PolicyScheme}.
     */
    public static final class Builder {
        Integer policy = 0;

        Builder() {
            // Resets to 0, the default, so setters that are never called leave their bits clear.
            policy = PolicyScheme.SCHEME_DEFAULT;           // Default policy code
        }

        /**
         * Throws IllegalArgumentException instead of returning a scheme that fails validate.
         */
        public final PolicyScheme build() {
            PolicyScheme scheme = new PolicyScheme(this);
            scheme.validate();
            return scheme;
        }

        public final Builder setKeyTypeContinuous() {
            // OR makes repeated calls harmless and leaves the key mode bit unchanged.
            policy |= PolicyScheme.SCHEME_KEY_TYPE_CONTINUOUS;       // Turn on continuous key type
            return this;
        }

        public final Builder setKeyModePermissive() {
            // Combined with setKeyTypeContinuous this gives 0x6, which is the largest value
            // contains accepts.
            policy |= PolicyScheme.SCHEME_KEY_MODE_PERMISSIVE;       // Turn on permissive key mode
            return this;
        }
    }
}
