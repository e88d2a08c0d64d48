/*
 * Marker for biometric type constants; SOURCE retention means it is absent at run time.
 */
package com.samsung.android.authfw.pass.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BiometricType$SupportedBiometricType {
}
