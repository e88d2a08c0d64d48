/*
 * Holds three bit-flag policy constants and a lazily created instance shared by every caller of
 * getInstance. The Context argument plays no part in creating it, and reset has an empty body, so
 * the shared instance stays in place.
 */
package com.ellazo.android.fido.rpsdk.client;

import android.content.Context;

public class AuthInstallPolicy
{
    public static final int LocalPolicy_FINGERPRINT = 2;
    public static final int LocalPolicy_PASSCODE = 4;
    public static final int LocalPolicy_PATTERN = 128;

    private static AuthInstallPolicy instance = null;

    public AuthInstallPolicy()
    {
        this.getClass().getName();
    }

    protected static AuthInstallPolicy getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new AuthInstallPolicy();
        }

        return instance;
    }

    protected static void reset()
    {
    }
}
