// Stand-in for the platform authenticator wrapper library (a device, not rebuilt): there is no
// screen lock or biometric authenticator here, so its state is "not available" (203).
package com.ellazo.android.lib_authwrapper;

import android.content.Context;

public class AuthWrapper {

    public AuthWrapper(Context context, Object listener) {
    }

    public void setUserVerificationType(int type) {
    }

    public int checkAuthState() {
        return 203;
    }
}
