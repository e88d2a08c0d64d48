/*
 * Defines four biometric type codes, 1 to 4, as int constants, each tagged with the source-only
 * SupportedBiometricType marker.
 */
package com.samsung.android.authfw.pass.common.constants;

public class BiometricType {
    @BiometricType$SupportedBiometricType
    public static final int FINGERPRINT = 1;

    @BiometricType$SupportedBiometricType
    public static final int IRIS = 2;

    @BiometricType$SupportedBiometricType
    public static final int FACEPRINT = 3;

    @BiometricType$SupportedBiometricType
    public static final int INTELLIGENT_SCAN = 4;

}
