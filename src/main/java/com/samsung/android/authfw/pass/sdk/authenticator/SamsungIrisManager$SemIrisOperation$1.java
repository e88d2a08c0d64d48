package com.samsung.android.authfw.pass.sdk.authenticator;
