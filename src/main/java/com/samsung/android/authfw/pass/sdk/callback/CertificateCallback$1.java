package com.samsung.android.authfw.pass.sdk.callback;

/* synthetic */ class CertificateCallback$1 {
}
