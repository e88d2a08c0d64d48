/*
 * Helper methods shared by Authentication and Deregistration to gate FIDO use. getVerifyState asks
 * AuthWrapper for the user-verification state and converts its codes. isSupportedOsVersion checks
 * the Android major release number.
 */
package com.ellazo.android.fido.rpsdk.client;

import android.content.Context;
import android.os.Build;

import com.ellazo.android.lib_authwrapper.AuthWrapper;

public class CommonFunc
{
    /**
     * Sets verification type 101, then converts the wrapper codes: 202 becomes 3006, 201 becomes
     * 3007 and 203 becomes 3005, while any other code is returned as it is. If the AuthWrapper
     * class cannot be loaded, the result stays 3005, which callers treat as FIDO being
     * unavailable.
     */
    protected static int getVerifyState(Context context)
    {
        int retCode = 3005;

        try
        {
            Class.forName("com.ellazo.android.lib_authwrapper.AuthWrapper");
            AuthWrapper auth = new AuthWrapper(context, null);
            auth.setUserVerificationType(101);
            int localResultCode = auth.checkAuthState();
            if( localResultCode == 202 )
            {
                retCode = 3006;
            }
            else if( localResultCode == 201 )
            {
                retCode = 3007;
            }
            else if( localResultCode == 203 )
            {
                retCode = 3005;
            }
            else {
                retCode = localResultCode;
            }
        }
        catch (ClassNotFoundException localClassNotFoundException)
        {
        }

        return retCode;
    }

    /**
     * The result depends only on the release string. "6.0.1" parses to 6 and gives true, "5.1"
     * gives false, and a first token that is not numeric gives false.
     */
    protected static boolean isSupportedOsVersion(int nType)
    {
        boolean result = false;

        String release = Build.VERSION.RELEASE;

        // releases from "10" on carry no minor part, so only the major number is read
        String[] tokens = release.split("\\.");

        try
        {
            int version = Integer.parseInt(tokens[0]);

            if (version >= 6)
            {
                result = true;
            }
        }
        catch (NumberFormatException e)
        {
        }

        return result;
    }
}
