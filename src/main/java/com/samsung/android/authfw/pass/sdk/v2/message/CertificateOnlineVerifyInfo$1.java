/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

class CertificateOnlineVerifyInfo$1 {
}
