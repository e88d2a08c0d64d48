/*
 * Callback interface through which the auth service reports an integer status.
 */
package com.telsarix.v3mobileplus.interfaces;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAuthCallback extends IInterface {
    void onStatus(int status) throws RemoteException;
}
