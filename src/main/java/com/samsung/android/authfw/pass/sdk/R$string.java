/*
 * Holds the integer resource identifier for the app_name string resource.
 */
package com.samsung.android.authfw.pass.sdk;

public final class R$string {
    public static final int app_name = 2131558511;

    private R$string() {
    }
}
