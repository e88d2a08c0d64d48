// Stand-in for the device's intelligent scan (face and iris together; a device, not rebuilt): this
// machine has no such camera, so it is never enabled and nothing is identified.
package com.samsung.android.authfw.pass.sdk.authenticator;

import android.content.Context;
import android.view.View;

public class IntelligentScanManager {

    private static final IntelligentScanManager INSTANCE = new IntelligentScanManager();

    public static IntelligentScanManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    public void startIdentify(View view, AuthenticationListener listener) {
        listener.onAuthenticationError(1, "intelligent scan not available");
    }

    public void startIdentify(byte[] challenge, View view, AuthenticationListener listener) {
        listener.onAuthenticationError(1, "intelligent scan not available");
    }

    public boolean cancelIdentify() {
        return false;
    }

    public interface AuthenticationListener {
        void onAuthenticationError(int errorCode, String errString);

        void onAuthenticationHelp(int helpCode, String helpString);

        void onAuthenticationSucceeded(byte[] result);

        void onAuthenticationFailed();
    }
}
