/*
 * Binder contract for face identification: callers can ask whether it is supported and enabled,
 * start an identification with a challenge whose steps return through the listener, and cancel it.
 */
package com.samsung.android.authfw.pass.authenticator;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the pass service's face authenticator.
 */
public interface IFaceprintManager extends IInterface {
    boolean isSupported() throws RemoteException;

    boolean isEnabled() throws RemoteException;

    void startIdentify(byte[] challenge, IFaceprintAuthenticateListener listener) throws RemoteException;

    boolean cancelIdentify() throws RemoteException;
}
