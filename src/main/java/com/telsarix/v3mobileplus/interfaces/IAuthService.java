/*
 * Auth service contract: register or unregister a status callback, request a token for a key,
 * mode, package and message, and exchange a Bundle.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAuthService extends IInterface {
    boolean registerCallback(IAuthCallback callback) throws RemoteException;

    boolean unregisterCallback(IAuthCallback callback) throws RemoteException;

    String requestToken(String keyHash, int mode, String packageName, String message)
            throws RemoteException;

    void applyBundle(Bundle bundle) throws RemoteException;
}
