package com.samsung.android.authfw.pass.sdk.authenticator;

import android.view.View;

/**
 * A biometric authenticator of the pass service (fingerprint, iris, face).
 */
public interface Authenticator {

    boolean isSupported();

    boolean isEnabled();

    void enableAuthenticator();

    void startIdentify(View view, Object listener);

    boolean cancelIdentify();
}
