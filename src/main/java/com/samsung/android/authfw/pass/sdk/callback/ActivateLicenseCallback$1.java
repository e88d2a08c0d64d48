package com.samsung.android.authfw.pass.sdk.callback;

/* synthetic */ class ActivateLicenseCallback$1 {
}
