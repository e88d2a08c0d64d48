package com.samsung.android.authfw.pass.authenticator;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback through which the face authenticator returns each step of an identification.
 */
public interface IFaceprintAuthenticateListener extends IInterface {
    void onAuthenticationResult(Intent result) throws RemoteException;
}
