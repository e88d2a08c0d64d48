/*
 * Declares an empty package-private class that holds no fields or methods.
 */
package com.samsung.android.authfw.pass.common.args;

class OcspAdditionalData$1 {
}
