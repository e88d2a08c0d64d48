/*
 * Lazily created singleton backed by a native library. getInstance runs initAuth with the app's
 * package name and drops the instance if that throws, so a later call tries again. getAuthKey asks
 * native code for a key on each call.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.content.Context;

public class AuthManager {
    private static AuthManager instance = null;

    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();

                    try {
                        instance.initAuth(context.getPackageName());
                    } catch (Exception e) {
                        instance = null;
                    }
                }
            }
        }

        return instance;
    }

    public final String getAuthKey() {
        return createAuthKey();
    }

    private AuthManager() {}

    private native int initAuth(String packageName);
    private native String createAuthKey();

    static {
        try {
            // A load failure is ignored, so the class still loads without the library.
            System.loadLibrary("authmanager");
        } catch (Throwable e) {
            // ignore
        }
    }
}
