package com.samsung.android.pass;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;

/**
 * Binder interface of the pass service's request channel: a request intent is answered at once,
 * or later through the callback.
 */
public interface IPassAuthenticate extends IInterface {

    Intent request(Intent requestIntent) throws RemoteException;

    boolean samsungPassRequest(Intent requestIntent, IPassAuthenticateCallback callback) throws RemoteException;
}
