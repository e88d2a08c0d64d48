package com.samsung.android.authfw.pass.sdk.callback;

/* synthetic */ class ActivityOperationCallback$1 {
}
