package com.samsung.android.authfw.pass.sdk;

public final class R {
    private R() {
    }
}
