/*
 * Integer codes for the biometric types, numbered 1 to 4, each tagged with a marker annotation.
 */
package com.samsung.android.authfw.pass.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BiometricType {
    @SupportedBiometricType
    public static final int FINGERPRINT = 1;

    @SupportedBiometricType
    public static final int IRIS = 2;

    @SupportedBiometricType
    public static final int FACEPRINT = 3;

    @SupportedBiometricType
    public static final int INTELLIGENT_SCAN = 4;

    /**
     * SOURCE retention means the marker is dropped at compile time and cannot be seen through
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SupportedBiometricType {
    }
}
