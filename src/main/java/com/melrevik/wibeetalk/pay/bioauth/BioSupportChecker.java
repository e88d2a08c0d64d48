/*
 * Reports whether iris and fingerprint authentication are supported and enrolled on the device.
 * Each of the four methods builds a new BioAuthManager for one modality name, "Iris" or
 * "Fingerprint", and asks either isSupported or isAuthenticatorReady. If building the manager
 * throws PassUnsupportedException or SecurityException, the method returns false instead of
 * throwing. No state is kept between calls, so the methods can be called in any order.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.content.Context;

import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.cyritro.bio.BioAuthManager;

public final class BioSupportChecker {
    public static boolean isIrisAvailable(Context context) {
        BioAuthManager manager;
        try {
            // keeps the checked catch clause below legal
            if (false) {
                throw (PassUnsupportedException) null;
            }
            manager = new BioAuthManager(context, "Iris", null);
        } catch (PassUnsupportedException e) {
            // A device that rejects the manager with the unsupported exception counts as not
            // available, not as an error.
            return false;
        } catch (SecurityException e) {
            // A SecurityException while building the manager is also reported as false, so callers
            // only ever see a boolean.
            return false;
        }
        // This checks what the device can do, not whether an iris is registered; isIrisEnrolled
        // covers that.
        return manager.isSupported("Iris");
    }

    public static boolean isIrisEnrolled(Context context) {
        BioAuthManager manager;
        try {
            // keeps the checked catch clause below legal
            if (false) {
                throw (PassUnsupportedException) null;
            }
            manager = new BioAuthManager(context, "Iris", null);
        } catch (PassUnsupportedException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        }
        // Enrollment uses isAuthenticatorReady, so this can be false even when isIrisAvailable is
        // true.
        return manager.isAuthenticatorReady("Iris");
    }

    public static boolean isFingerprintAvailable(Context context) {
        BioAuthManager manager;
        try {
            // keeps the checked catch clause below legal
            if (false) {
                throw (PassUnsupportedException) null;
            }
            manager = new BioAuthManager(context, "Fingerprint", null);
        } catch (PassUnsupportedException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        }
        // Device capability only; isFingerprintEnrolled reports whether a fingerprint is
        // registered.
        return manager.isSupported("Fingerprint");
    }

    public static boolean isFingerprintEnrolled(Context context) {
        BioAuthManager manager;
        try {
            // keeps the checked catch clause below legal
            if (false) {
                throw (PassUnsupportedException) null;
            }
            manager = new BioAuthManager(context, "Fingerprint", null);
        } catch (PassUnsupportedException e) {
            return false;
        } catch (SecurityException e) {
            return false;
        }
        // Readiness check, which can be false on a device where isFingerprintAvailable returns
        // true.
        return manager.isAuthenticatorReady("Fingerprint");
    }
}
