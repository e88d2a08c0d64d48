/*
 * Memberless annotation with SOURCE retention, so compiling discards it entirely.
 */
package com.samsung.android.authfw.pass.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OpCode$ActivityCode {
}
